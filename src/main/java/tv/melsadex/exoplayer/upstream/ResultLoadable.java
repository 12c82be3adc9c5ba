package tv.melsadex.exoplayer.upstream;

/** A load whose outcome is a result of type T. */
public interface ResultLoadable<T> extends Loader.Loadable {
    T getResult();
}
