package eventlisteners;

import events.AudioTracksEvent;

public interface OnAudioTracksListener extends EventListener {
    void onAudioTracks(AudioTracksEvent event);
}
