package player.events;

import collectors.EventCollector;
import collectors.MetaEventCollector;
import collectors.PlayerStateCollector;
import collectors.QualityEventCollector;
import collectors.TrackedCollector;

import java.util.ArrayList;
import java.util.List;

import playback.EventProvider;

import types.AdEventType;
import types.AudioEventType;
import types.BufferEventType;
import types.CaptionsEventType;
import types.CastEventType;
import types.ControlsEventType;
import types.EventType;
import types.FullscreenEventType;
import types.LifecycleEventType;
import types.PlaylistEventType;
import types.RelatedEventType;
import types.SeekEventType;
import types.SetupEventType;
import types.ViewableEventType;
import types.VolumeEventType;

/**
 * Gathers every event collector, registers each one as a provider listener, and exposes the
 * tracked ones separately.
 */
public final class EventRegistry {
    public final EventCollector<PlaylistEventType> readyCollector;
    public final EventCollector<AdEventType> setupCollector;
    public final PlayerStateCollector errorCollector;
    public final EventCollector<AudioEventType> stateCollector;
    public final EventCollector<BufferEventType> captionCollector;
    public final EventCollector<CaptionsEventType> controlCollector;
    public final EventCollector<ControlsEventType> qualityCollector;
    public final MetaEventCollector playlistCollector;
    public final QualityEventCollector fullscreenCollector;
    /**
     * The field names here do not follow the event type in the generic parameter; go by the type.
     */
    public final EventCollector<RelatedEventType> lifecycleCollector;
    public final EventCollector<LifecycleEventType> playlistItemCollector;
    public final EventCollector<SeekEventType> metadataCollector;
    public final EventCollector<ViewableEventType> mediaCollector;
    public final EventCollector<VolumeEventType> seekCollector;
    public final EventCollector<SetupEventType> viewableCollector;
    public final EventCollector<FullscreenEventType> volumeCollector;
    public final EventCollector<CastEventType> mediaItemCollector;

    /**
     * Holds only collectors that also implement TrackedCollector, in the same order they were
     * registered as listeners.
     */
    public final List<TrackedCollector> collectorList;
    /**
     * Order of this list sets the order in which collectors are appended to the listener list.
     */
    private List<EventCollector<? extends EventType>> collectors = new ArrayList<>();

    /**
     * The first two parameters come in the opposite order to the field declarations; the caller's
     * listener list is modified in place, gaining all seventeen collectors.
     */
    public EventRegistry(EventCollector<AdEventType> setupCollector,
                         EventCollector<PlaylistEventType> readyCollector,
                         PlayerStateCollector errorCollector,
                         EventCollector<AudioEventType> stateCollector,
                         EventCollector<BufferEventType> captionCollector,
                         EventCollector<CaptionsEventType> controlCollector,
                         EventCollector<ControlsEventType> qualityCollector,
                         MetaEventCollector playlistCollector,
                         QualityEventCollector fullscreenCollector,
                         EventCollector<RelatedEventType> lifecycleCollector,
                         EventCollector<LifecycleEventType> playlistItemCollector,
                         EventCollector<SeekEventType> metadataCollector,
                         EventCollector<ViewableEventType> mediaCollector,
                         EventCollector<VolumeEventType> seekCollector,
                         EventCollector<SetupEventType> viewableCollector,
                         EventCollector<FullscreenEventType> volumeCollector,
                         EventCollector<CastEventType> mediaItemCollector,
                         ArrayList<EventProvider.Listener> listeners) {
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

        collectorList = new ArrayList<>();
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
            if (collector instanceof TrackedCollector) {
                collectorList.add((TrackedCollector) collector);
            }
        }
    }
}
