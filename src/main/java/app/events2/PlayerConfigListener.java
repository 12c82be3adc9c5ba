/*
 * Listener contract that receives a PlayerConfigEvent through onPlayerConfig.
 */
package app.events2;

import eventlisteners.EventListener;

public interface PlayerConfigListener extends EventListener {
    void onPlayerConfig(PlayerConfigEvent playerConfigEvent);
}
