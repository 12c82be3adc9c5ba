/*
 * Holds seventeen event dispatchers, one of each dispatcher type imported here, as public final
 * fields so they travel together as one object. The constructor stores each argument in the field
 * of the same name, with no null checks and no copying, so the bundle refers to the same
 * dispatcher instances its caller passed in. ProviderSet keeps two of these bundles alongside an
 * EventRegistry.
 */
package player.events;

import app.events.AdEventDispatcher;
import app.events.AudioEventDispatcher;
import app.events.BufferEventDispatcher;
import app.events.CaptionsEventDispatcher;
import app.events.CastEventDispatcher;
import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;
import app.events.MetadataDispatcher;
import app.events.OpenCloseDispatcher;
import app.events.PlaybackStateDispatcher;
import app.events.PlaylistDispatcher;
import app.events.QualityDispatcher;
import app.events.SeekDispatcher;
import app.events.SetupEventDispatcher;
import app.events.SourceDispatcher;
import app.events.ViewabilityDispatcher;
import app.events.VolumeDispatcher;

/**
 * Identify each field by its declared dispatcher type, not by its name: setupEvents holds the
 * PlaylistDispatcher, stateEvents the AudioEventDispatcher, volumeEvents the SetupEventDispatcher
 * and trackEvents the CastEventDispatcher.
 */
public final class ControllerBundle {
    public final AdEventDispatcher adEvents;
    public final PlaylistDispatcher setupEvents;
    public final PlaybackStateDispatcher lifecycleEvents;
    public final AudioEventDispatcher stateEvents;
    public final BufferEventDispatcher captionEvents;
    public final CaptionsEventDispatcher controlEvents;
    public final ControlsEventDispatcher qualityEvents;
    public final MetadataDispatcher playlistEvents;
    public final QualityDispatcher fullscreenEvents;
    public final SourceDispatcher playlistItemEvents;
    public final OpenCloseDispatcher metadataEvents;
    public final SeekDispatcher mediaEvents;
    public final ViewabilityDispatcher seekEvents;
    public final VolumeDispatcher viewableEvents;
    public final SetupEventDispatcher volumeEvents;
    public final FullscreenDispatcher mediaItemEvents;
    public final CastEventDispatcher trackEvents;

    /**
     * Every parameter has a different type, so passing two dispatchers in swapped positions fails
     * to compile, except for null literals. A null argument is stored as null.
     */
    public ControllerBundle(AdEventDispatcher adEvents,
                            PlaylistDispatcher setupEvents,
                            PlaybackStateDispatcher lifecycleEvents,
                            AudioEventDispatcher stateEvents,
                            BufferEventDispatcher captionEvents,
                            CaptionsEventDispatcher controlEvents,
                            ControlsEventDispatcher qualityEvents,
                            MetadataDispatcher playlistEvents,
                            QualityDispatcher fullscreenEvents,
                            SourceDispatcher playlistItemEvents,
                            OpenCloseDispatcher metadataEvents,
                            SeekDispatcher mediaEvents,
                            ViewabilityDispatcher seekEvents,
                            VolumeDispatcher viewableEvents,
                            SetupEventDispatcher volumeEvents,
                            FullscreenDispatcher mediaItemEvents,
                            CastEventDispatcher trackEvents) {
        this.adEvents = adEvents;
        this.setupEvents = setupEvents;
        this.lifecycleEvents = lifecycleEvents;
        this.stateEvents = stateEvents;
        this.captionEvents = captionEvents;
        this.controlEvents = controlEvents;
        this.qualityEvents = qualityEvents;
        this.playlistEvents = playlistEvents;
        this.fullscreenEvents = fullscreenEvents;
        this.playlistItemEvents = playlistItemEvents;
        this.metadataEvents = metadataEvents;
        this.mediaEvents = mediaEvents;
        this.seekEvents = seekEvents;
        this.viewableEvents = viewableEvents;
        this.volumeEvents = volumeEvents;
        this.mediaItemEvents = mediaItemEvents;
        this.trackEvents = trackEvents;
    }
}
