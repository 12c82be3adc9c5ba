/*
 * Backs the cast controls. It copies the cast session's active flag from cast state events into a
 * LiveData value and derives a placeholder flag from two inputs: the visibility passed in and the
 * layer's visibility. Chapters, title and visibility are read straight from the chapter
 * controller. The start, stop and cast-item actions update visibility and then call the event
 * dispatcher; cast-item passes the chapter's start. applyConfig adds a fullscreen listener that
 * unregisterListeners removes, and both that removal and thumbnail loading must happen before
 * release clears the dispatcher and loader.
 */
package app.player.live;

import playerevents.CastStateEvent;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.captions.ChapterController;

import app.events.ControlsEventDispatcher;
import app.events.FullscreenDispatcher;

import app.timing.TimeSpan;

import listeners.CastStateListener;

import com.jwplayer.c.e_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;

import eventtypes.FullscreenEventType;

import image.ImageLoader;

import thumbnails.ThumbnailSource;

import java.util.List;

public final class CastViewModel extends ControlsBaseViewModel implements CastStateListener, ThumbnailSource {
    /**
     * Holds the session's active flag from the last cast state event, not a view's visibility; it
     * starts false and is exposed through getCasting.
     */
    private MutableLiveData<Boolean> isCastingVisible;
    /**
     * True only while both the layer and the visibility input are on; updateVisibility and
     * onVisibilityChanged each recompute it when their own input changes.
     */
    public MutableLiveData<Boolean> shouldShowPlaceholder;
    private FullscreenDispatcher fullscreenEvents;
    private ChapterController playlistSource;
    private ImageLoader imageLoader;
    private final e_2 eventDispatcher;

    public CastViewModel(@NonNull ControlsEventDispatcher controlsEvents,
                         FullscreenDispatcher fullscreenEvents,
                         ChapterController playlistSource,
                         ImageLoader imageLoader,
                         e_2 eventDispatcher) {
        super(controlsEvents);
        isCastingVisible = new MutableLiveData<>(false);
        shouldShowPlaceholder = new MutableLiveData<>(false);
        this.fullscreenEvents = fullscreenEvents;
        this.playlistSource = playlistSource;
        this.imageLoader = imageLoader;
        this.eventDispatcher = eventDispatcher;
    }

    @Override
    public final LiveData<List<TimeSpan>> getChapters() {
        return playlistSource.chapters;
    }

    @Override
    public final void updateVisibility(Boolean visible) {
        // A null argument counts as hidden, but a null layer value below counts as visible; for
        // example, a null argument with the layer shown still yields a false placeholder.
        boolean isVisible = visible != null ? visible : false;
        if (uiLayerVisible.getValue() == null || uiLayerVisible.getValue()) {
            shouldShowPlaceholder.setValue(isVisible);
        } else {
            shouldShowPlaceholder.setValue(false);
        }
        // The base class still receives the raw argument, which may be null.
        super.updateVisibility(visible);
    }

    /**
     * Images are looked up by the chapter's start time; this must not run after release, which
     * clears the loader.
     */
    public final Bitmap getThumbnail(TimeSpan chapter) {
        return imageLoader.load(chapter.getStart());
    }

    public final void stopCasting() {
        // Visibility is switched off before the dispatcher is called.
        updateVisibility(false);
        eventDispatcher.a();
    }

    public final LiveData<Boolean> getCasting() {
        return isCastingVisible;
    }

    public final void castItem(TimeSpan item) {
        eventDispatcher.h0(item.getStart());
    }

    @Override
    public final void onCastState(CastStateEvent castStateEvent) {
        isCastingVisible.setValue(castStateEvent.isActive());
    }

    @Override
    public final LiveData<String> getTitle() {
        return playlistSource.title;
    }

    @Override
    public final void applyConfig(PlayerConfig config) {
        super.applyConfig(config);
        fullscreenEvents.addListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public final void onVisibilityChanged(Boolean visible) {
        // An unset visibility value counts as false, so if the layer turns visible before any
        // visibility has been recorded, the placeholder stays hidden.
        boolean mediaIsCasting = getVisibility().getValue() != null ? (Boolean) getVisibility().getValue() : false;
        if (visible == null || visible) {
            shouldShowPlaceholder.setValue(mediaIsCasting);
        } else {
            shouldShowPlaceholder.setValue(false);
        }
        super.onVisibilityChanged(visible);
    }

    @Override
    public final void unregisterListeners() {
        super.unregisterListeners();
        fullscreenEvents.removeListener(FullscreenEventType.FULLSCREEN, this);
    }

    @Override
    public final void startCasting() {
        updateVisibility(true);
        eventDispatcher.b();
    }

    @Override
    public final void release() {
        super.release();
        // The chapter controller and event dispatcher are kept; only these two references are
        // dropped.
        fullscreenEvents = null;
        imageLoader = null;
    }

    @Override
    public final LiveData<Boolean> getVisible() {
        return playlistSource.visible;
    }
}
