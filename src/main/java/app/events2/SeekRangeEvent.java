/*
 * Event pairing a player handle with a non-null SeekRange, exposed as the public final range
 * field.
 */
package app.events2;

import androidx.annotation.NonNull;

import events.Event;

import playertypes.PlayerHandle;

import seek.SeekRange;

public final class SeekRangeEvent extends Event {
    public final SeekRange range;

    public SeekRangeEvent(PlayerHandle player, @NonNull SeekRange range) {
        super(player);
        this.range = range;
    }
}
