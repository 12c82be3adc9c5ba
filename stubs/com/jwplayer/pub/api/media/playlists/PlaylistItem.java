package com.jwplayer.pub.api.media.playlists;

// Stand-in for JW Player's PlaylistItem (the JW SDK is not served): an item's title and media file,
// as com.jwplayer.a.c.a.t_2 reads them from the web player's JSON.

public class PlaylistItem {

    private final String title;
    private final String file;

    public PlaylistItem(String title, String file) {
        this.title = title;
        this.file = file;
    }

    public String getTitle() {
        return title;
    }
}
