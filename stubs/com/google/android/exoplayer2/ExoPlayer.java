package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Stands in for ExoPlayer 2 (com.google.android.exoplayer:exoplayer, not served here): plays the
 * media source through the platform's MediaPlayer and tells its listeners the player's states, the
 * video's size and tracks, and errors.
 */
public class ExoPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean prepared;
    private boolean playWhenReady;
    private long pendingSeek;

    private ExoPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingSeek > 0) {
                mp.seekTo((int) pendingSeek);
            }
            Format format = new Format(mp.getVideoWidth() > 0 ? "video/*" : "audio/*");
            for (Player.Listener listener : listeners) {
                listener.onTracksChanged(new TrackGroupArray(new TrackGroup(format)), new TrackSelectionArray());
                listener.onPlaybackStateChanged(Player.STATE_READY);
            }
            if (playWhenReady) {
                mp.start();
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            for (Player.Listener listener : listeners) {
                listener.onVideoSizeChanged(new VideoSize(width, height, 1f));
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            for (Player.Listener listener : listeners) {
                listener.onPlaybackStateChanged(Player.STATE_ENDED);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            for (Player.Listener listener : listeners) {
                listener.onPlayerError(new PlaybackException("MediaPlayer error " + what + "/" + extra, what));
            }
            return true;
        });
    }

    public void addListener(Player.Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    public void prepare() {
        try {
            mediaPlayer.setDataSource(mediaSource.getMediaItem().uri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            for (Player.Listener listener : listeners) {
                listener.onPlayerError(new PlaybackException(e.getMessage(), 0));
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady) {
                mediaPlayer.start();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    public void seekTo(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        } else {
            pendingSeek = positionMs;
        }
    }

    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : pendingSeek;
    }

    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    public void release() {
        listeners.clear();
        mediaPlayer.release();
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public ExoPlayer build() {
            return new ExoPlayer();
        }
    }
}
