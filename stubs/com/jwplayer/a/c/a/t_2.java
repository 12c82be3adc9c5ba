package com.jwplayer.a.c.a;

import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

// Stand-in for JW Player's playlist item JSON helper (obfuscated com.jwplayer.a.c.a.t; the JW SDK is
// not served): PlaylistItemCallbackController holds it; the playlist parsers read items with c and
// lists of items with a.

public class t_2 {

    public PlaylistItem c(JSONObject json) {
        return new PlaylistItem(json.optString("title"), json.optString("file"));
    }

    public List<PlaylistItem> a(JSONArray json) {
        List<PlaylistItem> items = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            items.add(c(json.optJSONObject(i)));
        }
        return items;
    }
}
