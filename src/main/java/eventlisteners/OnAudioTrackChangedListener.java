package eventlisteners;

import events.AudioTrackChangedEvent;

public interface OnAudioTrackChangedListener extends EventListener {
    void onAudioTrackChanged(AudioTrackChangedEvent event);
}
