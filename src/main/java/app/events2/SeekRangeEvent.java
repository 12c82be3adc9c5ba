package app.events2;

import androidx.annotation.NonNull;

import playerevents.PlayerEvent;

import playertypes.PlayerHandle;

import seek.SeekRange;

public final class SeekRangeEvent extends PlayerEvent {
    /**
     * Set once in the constructor, where it is declared non-null.
     */
    public final SeekRange range;

    public SeekRangeEvent(PlayerHandle player, @NonNull SeekRange range) {
        super(player);
        this.range = range;
    }
}
