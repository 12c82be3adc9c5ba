package com.longtailvideo.jwplayer.f;

// Stand-in for JW Player's JavaScript evaluator (obfuscated com.longtailvideo.jwplayer.f.g; the JW
// SDK is not served): the one member that evleto's bridges call, which WebViewCommandQueue implements.

import modules.PlayerModule;

public abstract class g_2 {

    public abstract void a(String script, boolean required, boolean queueWhenNotReady, PlayerModule... modules);
}
