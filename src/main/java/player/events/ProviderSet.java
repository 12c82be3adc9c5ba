/*
 * Immutable pairing of one EventRegistry with a primary and a secondary ControllerBundle, stored
 * as given without checks.
 */
package player.events;

public final class ProviderSet {
    public final EventRegistry registry;
    public final ControllerBundle primaryBundle;
    public final ControllerBundle secondaryBundle;

    public ProviderSet(EventRegistry registry, ControllerBundle primaryBundle, ControllerBundle secondaryBundle) {
        this.registry = registry;
        this.primaryBundle = primaryBundle;
        this.secondaryBundle = secondaryBundle;
    }
}
