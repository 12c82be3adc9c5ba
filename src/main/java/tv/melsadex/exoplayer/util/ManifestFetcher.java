package tv.melsadex.exoplayer.util;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;

import tv.melsadex.exoplayer.upstream.Loader;
import tv.melsadex.exoplayer.upstream.ResultLoadable;

/**
 * Receives the result of a manifest load and reports it to a {@link ManifestLoadListener}
 * through a {@link Handler}.
 *
 * @param <T> The type of the manifest being loaded.
 */
public class ManifestFetcher<T> implements Loader.Callback {

  /**
   * Used to receive updates from the {@link ManifestFetcher}. All methods are posted to the
   * fetcher's handler.
   */
  public interface ManifestLoadListener {

    /**
     * Called when a manifest is successfully loaded.
     */
    void onManifestLoaded();

      /**
     * Called when an error occurs while loading a manifest.
     *
     * @param e the failure error.
     */
    void onManifestError(IOException e);

  }

  /**
   * Wraps an error that occurred while loading a manifest.
   */
  public static final class ManifestIOException extends IOException {
    public ManifestIOException(Throwable cause) {
      super(cause);
    }
  }

  /**
   * Implemented by manifests that supply the URL to load them from.
   */
  public interface ManifestUrlProvider {
    /**
     * Returns the URL to use for the manifest, or an empty string to keep the current one.
     */
    String getUrl();
  }

  private ResultLoadable<T> loader;

  private Handler handler;
  private ManifestLoadListener listener;

  private long loadStartTimeMs;
  /**
   * Volatile so these can be read from other threads without locking.
   */
  private volatile long manifestLoadStartTimeMs;
  private volatile long manifestLoadEndTimeMs;
  private ManifestIOException loadError;
  private int errorCount;
  private long lastErrorTimeMs;
  volatile String manifestUrl;
  private volatile T manifest;

  @Override
  public void onLoadCompleted(Loader.Loadable loadable) {
    // Only the load currently held in loader may update state; a result from any other loadable is
    // ignored.
    if (loader == loadable) {
      manifest = loader.getResult();
      // The start time of the load that produced this manifest, kept apart from loadStartTimeMs.
      manifestLoadStartTimeMs = loadStartTimeMs;
      manifestLoadEndTimeMs = SystemClock.elapsedRealtime();
      // A successful load clears the error count and the stored error.
      errorCount = 0;
      loadError = null;
      if (manifest instanceof ManifestUrlProvider) {
        String manifestUrl = ((ManifestUrlProvider) manifest).getUrl();
        // A null or empty URL from the manifest keeps the current manifestUrl.
        if (!TextUtils.isEmpty(manifestUrl)) {
          this.manifestUrl = manifestUrl;
        }
      }
      notifyManifestLoaded();
    }
  }

  @Override
  public void onLoadCanceled(Loader.Loadable loadable) {
    // do nothing
  }

  @Override
  public void onLoadError(Loader.Loadable loadable, IOException exception) {
    // Errors from any loadable other than the current one are ignored.
    if (loader == loadable) {
      errorCount++;
      lastErrorTimeMs = SystemClock.elapsedRealtime();
      loadError = new ManifestIOException(exception);
      notifyManifestError(loadError);
    }
  }

  private void notifyManifestLoaded() {
    if (handler != null && listener != null) {
      // The listener runs on the handler's thread; nothing is posted unless both handler and
      // listener are set.
      handler.post(new Runnable() {
        @Override
        public void run() {
          listener.onManifestLoaded();
        }
      });
    }
  }

  private void notifyManifestError(final IOException e) {
    if (handler != null && listener != null) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          listener.onManifestError(e);
        }
      });
    }
  }

}
