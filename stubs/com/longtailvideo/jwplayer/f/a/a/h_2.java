package com.longtailvideo.jwplayer.f.a.a;

// Stand-in for JW Player's event dispatcher interface (obfuscated com.longtailvideo.jwplayer.f.a.a.h;
// the JW SDK is not served): remove (a) and add (b) a listener of an event type, as
// app.events.BaseEventDispatcher implements them.

import eventlisteners.EventListener;

public interface h_2<T> {
    boolean a(T event, EventListener listener);

    boolean b(T event, EventListener listener);
}
