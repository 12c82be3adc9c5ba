/*
 * Maps each content kind to the type string it is matched against; isContentType ignores case, so
 * "Tweet" matches TWITTER and a null argument matches none.
 */
package com.solrodor.library.data.data;

public enum ContentType {
    PARAGRAPH("text"), IMAGE("image"), VIDEO("video"), BRIGHTCOVE_VIDEO("brightcoveVideo"),
    YOUTUBE_VIDEO("youtubeVideo"), PHOTO_GALLERY("gallery"), TWITTER("tweet"), INSTAGRAM("instagram"), EMBEDDED("embed");

    private String name;

    ContentType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isContentType(String contentType){
        return getName().equalsIgnoreCase(contentType);
    }
}
