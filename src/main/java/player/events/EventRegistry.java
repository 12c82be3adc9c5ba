/*
 * Keeps seventeen event collectors in public fields and appends each one, as a listener, to a list
 * supplied by the caller. Collectors that also implement TrackedCollector are copied into
 * collectorList, a new list built here. The constructor adds to the caller's listeners list, so
 * that list grows by seventeen entries and remains owned by the caller. Registration follows
 * parameter order, which begins with the AdEventType collector, not field order.
 */
package player.events;

import collectors.EventCollector;
import collectors.MetaEventCollector;
import collectors.PlayerStateCollector;
import collectors.QualityEventCollector;
import collectors.TrackedCollector;

import java.util.ArrayList;
import java.util.List;

import playertypes.PlayerHandle;

import eventtypes.AdEventType;
import eventtypes.AudioEventType;
import eventtypes.BufferEventType;
import eventtypes.CaptionsEventType;
import eventtypes.CastEventType;
import eventtypes.ControlsEventType;
import eventtypes.EventType;
import eventtypes.FullscreenEvent;
import eventtypes.OpenCloseEvent;
import eventtypes.PlaylistEvent;
import eventtypes.SourceEvent;
import eventtypes.SeekEvent;
import eventtypes.SetupEventType;
import eventtypes.ViewabilityEvent;
import eventtypes.VolumeEvent;

public final class EventRegistry {
    /**
     * As in ControllerBundle, go by the generic type: readyCollector handles PlaylistEvent and
     * setupCollector handles AdEventType.
     */
    public final EventCollector<PlaylistEvent> readyCollector;
    public final EventCollector<AdEventType> setupCollector;
    public final PlayerStateCollector errorCollector;
    public final EventCollector<AudioEventType> stateCollector;
    public final EventCollector<BufferEventType> captionCollector;
    public final EventCollector<CaptionsEventType> controlCollector;
    public final EventCollector<ControlsEventType> qualityCollector;
    public final MetaEventCollector playlistCollector;
    public final QualityEventCollector fullscreenCollector;
    public final EventCollector<SourceEvent> lifecycleCollector;
    public final EventCollector<OpenCloseEvent> playlistItemCollector;
    public final EventCollector<SeekEvent> metadataCollector;
    public final EventCollector<ViewabilityEvent> mediaCollector;
    public final EventCollector<VolumeEvent> seekCollector;
    public final EventCollector<SetupEventType> viewableCollector;
    public final EventCollector<FullscreenEvent> volumeCollector;
    public final EventCollector<CastEventType> mediaItemCollector;

    /**
     * Holds only the collectors that are TrackedCollector instances, in the order they were added.
     * It is empty if none of them qualify.
     */
    public final List<TrackedCollector> collectorList;
    /**
     * Every collector in parameter order, filled only by the constructor and not exposed.
     */
    private List<EventCollector<? extends EventType>> collectors = new ArrayList<>();

    /**
     * Nothing is deduplicated: the same collector passed in two slots is added to listeners twice.
     * A null argument is added to listeners as null but skipped for collectorList, because
     * instanceof is false for null.
     */
    public EventRegistry(EventCollector<AdEventType> setupCollector,
                         EventCollector<PlaylistEvent> readyCollector,
                         PlayerStateCollector errorCollector,
                         EventCollector<AudioEventType> stateCollector,
                         EventCollector<BufferEventType> captionCollector,
                         EventCollector<CaptionsEventType> controlCollector,
                         EventCollector<ControlsEventType> qualityCollector,
                         MetaEventCollector playlistCollector,
                         QualityEventCollector fullscreenCollector,
                         EventCollector<SourceEvent> lifecycleCollector,
                         EventCollector<OpenCloseEvent> playlistItemCollector,
                         EventCollector<SeekEvent> metadataCollector,
                         EventCollector<ViewabilityEvent> mediaCollector,
                         EventCollector<VolumeEvent> seekCollector,
                         EventCollector<SetupEventType> viewableCollector,
                         EventCollector<FullscreenEvent> volumeCollector,
                         EventCollector<CastEventType> mediaItemCollector,
                         ArrayList<PlayerHandle.Listener> listeners) {
        this.setupCollector = setupCollector;
        this.readyCollector = readyCollector;
        this.errorCollector = errorCollector;
        this.stateCollector = stateCollector;
        this.captionCollector = captionCollector;
        this.controlCollector = controlCollector;
        this.qualityCollector = qualityCollector;
        this.playlistCollector = playlistCollector;
        this.fullscreenCollector = fullscreenCollector;
        this.lifecycleCollector = lifecycleCollector;
        this.playlistItemCollector = playlistItemCollector;
        this.metadataCollector = metadataCollector;
        this.mediaCollector = mediaCollector;
        this.seekCollector = seekCollector;
        this.viewableCollector = viewableCollector;
        this.volumeCollector = volumeCollector;
        this.mediaItemCollector = mediaItemCollector;

        // Created before the loop, because the loop fills it.
        collectorList = new ArrayList<>();
        // These calls fix the order of the new entries in listeners and in collectorList.
        collectors.add(setupCollector);
        collectors.add(readyCollector);
        collectors.add(errorCollector);
        collectors.add(stateCollector);
        collectors.add(captionCollector);
        collectors.add(controlCollector);
        collectors.add(qualityCollector);
        collectors.add(playlistCollector);
        collectors.add(fullscreenCollector);
        collectors.add(lifecycleCollector);
        collectors.add(playlistItemCollector);
        collectors.add(metadataCollector);
        collectors.add(mediaCollector);
        collectors.add(seekCollector);
        collectors.add(viewableCollector);
        collectors.add(volumeCollector);
        collectors.add(mediaItemCollector);

        // every collector becomes a listener; tracked ones are also kept in collectorList
        for (EventCollector<? extends EventType> collector : collectors) {
            listeners.add(collector);
            // A collector that is not a TrackedCollector is still registered as a listener above.
            // It is just left out of collectorList.
            if (collector instanceof TrackedCollector) {
                collectorList.add((TrackedCollector) collector);
            }
        }
    }
}
