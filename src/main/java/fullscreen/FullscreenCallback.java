package fullscreen;

import android.view.ViewGroup;

/**
 * Receives fullscreen changes.
 */
public interface FullscreenCallback {

    /**
     * Called when the fullscreen layout has changed.
     *
     * @param isFullscreen whether the layout is fullscreen
     */
    void onFullscreenLayoutChanged(boolean isFullscreen);

    /**
     * Called with layout parameters for the fullscreen layout.
     *
     * @param layoutParams the layout parameters
     */
    void applyLayoutParams(ViewGroup.LayoutParams layoutParams);

    /**
     * Called when the fullscreen orientation lock should change.
     *
     * @param locked whether the orientation should be locked
     */
    void setOrientationLocked(boolean locked);

    /**
     * Called to leave fullscreen mode.
     */
    void exitFullscreen();

    /**
     * Called to enter fullscreen mode.
     */
    void enterFullscreen();
}
