package viewability;

/**
 * Watches whether the player is viewable.
 */
public final class ViewabilityMonitor {

    public interface ViewableStateListener {
        void onViewableStateChanged(boolean viewable);
    }
}
