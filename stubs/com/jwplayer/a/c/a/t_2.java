package com.jwplayer.a.c.a;

// Stand-in for JW Player's playlist item JSON helper (obfuscated com.jwplayer.a.c.a.t; the JW SDK is
// not served). PlaylistItemCallbackController only holds it, so it has no members.

public class t_2 {
}
