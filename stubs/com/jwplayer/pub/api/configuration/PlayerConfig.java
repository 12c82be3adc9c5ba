package com.jwplayer.pub.api.configuration;

// Stand-in for JW Player's PlayerConfig (the JW SDK is not served). app.events2.PlayerConfigEvent
// only carries it, so it has no members.

public class PlayerConfig {
}
