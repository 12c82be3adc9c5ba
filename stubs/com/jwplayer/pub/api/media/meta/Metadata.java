package com.jwplayer.pub.api.media.meta;

import org.json.JSONObject;

// Stand-in for JW Player's Metadata (the JW SDK is not served): the metadata object the web player
// sends with its "meta" event, as parsers.MetadataParser reads it.

public class Metadata {

    private final JSONObject values;

    public Metadata(JSONObject values) {
        this.values = values;
    }
}
