package app.volume;

/** Told the music volume, as a fraction of its maximum, when it changes. */
public interface VolumeListener {

    void onVolumeChanged(float volume);
}
