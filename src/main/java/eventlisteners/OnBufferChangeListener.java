package eventlisteners;

import events.BufferChangeEvent;

public interface OnBufferChangeListener extends EventListener {
    void onBufferChange(BufferChangeEvent event);
}
