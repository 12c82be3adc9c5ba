/*
 * Player states whose toString gives the lowercase constant name in Locale.US, so PLAYING becomes
 * playing on any device locale.
 */
package evleto;

import androidx.annotation.NonNull;

import java.util.Locale;

public enum PlayerState {
    PLAYING,
    PAUSED,
    LOADING,
    BUFFERING,
    READY,
    COMPLETE;

    @Override
    @NonNull
    public final String toString() {
        return super.toString().toLowerCase(Locale.US);
    }
}
