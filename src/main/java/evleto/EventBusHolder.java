/*
 * Holds one bus reference that is set once at construction.
 */
package evleto;

public final class EventBusHolder {

    public final com.longtailvideo.jwplayer.f.g_2 bus;

    public EventBusHolder(com.longtailvideo.jwplayer.f.g_2 bus) {
        this.bus = bus;
    }
}
