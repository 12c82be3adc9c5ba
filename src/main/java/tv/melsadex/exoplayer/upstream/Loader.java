package tv.melsadex.exoplayer.upstream;

import java.io.IOException;

/** Loads a [Loadable] and tells its callback how the load ended. */
public interface Loader {

    interface Loadable {
    }

    interface Callback {
        void onLoadCompleted(Loadable loadable);

        void onLoadCanceled(Loadable loadable);

        void onLoadError(Loadable loadable, IOException exception);
    }
}
