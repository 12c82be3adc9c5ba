package app.volume;

/** Turns a stream's volume level into a fraction of its maximum, from 0 to 1. */
public class VolumeCalculator {

    public float calculate(int level, int max) {
        if (max <= 0 || level <= 0) {
            return 0f;
        }
        return Math.min(1f, (float) level / max);
    }
}
