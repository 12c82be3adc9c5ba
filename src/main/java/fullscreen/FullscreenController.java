/*
 * Carries out fullscreen requests by switching the orientation delegate and the system UI delegate
 * and then the player's fullscreen flag. Enter and exit are mirror images that pass true and
 * false. Only the lock, enter and exit calls act.
 */
package fullscreen;

import android.view.ViewGroup;

import com.jwplayer.pub.api.fullscreen.delegates.DeviceOrientationDelegate;
import com.jwplayer.pub.api.fullscreen.delegates.SystemUiDelegate;

import playertypes.PlayerHandle;

public class FullscreenController implements FullscreenCallback {

    private PlayerHandle player;
    private DeviceOrientationDelegate orientationDelegate;
    private SystemUiDelegate systemUiDelegate;

    public FullscreenController(PlayerHandle articleDetailAction, DeviceOrientationDelegate deviceOrientationDelegate, SystemUiDelegate systemUiDelegate) {
        this.player = articleDetailAction;
        this.orientationDelegate = deviceOrientationDelegate;
        this.systemUiDelegate = systemUiDelegate;
    }

    /**
     * Left empty, so layout changes reported here have no effect.
     */
    @Override
    public void onFullscreenLayoutChanged(boolean isRotated) {

    }

    @Override
    public void applyLayoutParams(ViewGroup.LayoutParams layoutParams) {

    }

    @Override
    public void setOrientationLocked(boolean locked) {
        // Lock changes go only to the orientation delegate's k.
        this.orientationDelegate.k(locked);
    }

    @Override
    public void exitFullscreen() {
        // The delegates are switched before the player flag, the same order that enterFullscreen
        // uses.
        this.orientationDelegate.l(false);
        this.systemUiDelegate.g(false);
        this.player.setFullscreen(false);
    }

    @Override
    public void enterFullscreen() {
        this.orientationDelegate.l(true);
        this.systemUiDelegate.g(true);
        this.player.setFullscreen(true);
    }
}
