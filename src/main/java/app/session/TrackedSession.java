package app.session;

import android.view.View;

import java.lang.ref.WeakReference;

/** A session that tracks one view, held weakly so the session does not keep it alive. */
public class TrackedSession {

    private final WeakReference<View> view;

    public TrackedSession(View view) {
        this.view = new WeakReference<>(view);
    }

    public View getView() {
        return view.get();
    }
}
