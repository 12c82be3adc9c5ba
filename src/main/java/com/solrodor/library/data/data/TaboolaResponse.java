/*
 * Holds a recommendation response that Gson parses from JSON. The top level carries an id, a
 * session and a list of Recommendation entries, and each entry may carry a list of Thumbnail
 * images. The classes expose only getters, so their values come solely from deserialization, where
 * Gson matches JSON keys to fields through the @SerializedName names. A key missing from the JSON
 * leaves a String or List field null and an int field 0, so callers must handle both.
 */
package com.solrodor.library.data.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaboolaResponse {

    @SerializedName("id")
    private String id;

    @SerializedName("session")
    private String session;

    @SerializedName("list")
    private List<Recommendation> recommendationList;

    public static class Recommendation {

        @SerializedName("type")
        private String type;

        @SerializedName("origin")
        private String origin;

        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;

        /**
         * The singular JSON key "thumbnail" holds an array here and is read into a list.
         */
        @SerializedName("thumbnail")
        private List<Thumbnail> thumbnails;

        @SerializedName("description")
        private String description;

        @SerializedName("created")
        private String created;

        @SerializedName("author")
        private String author;

        @SerializedName("categories")
        private List<String> categories;

        /**
         * This and the other int fields read as 0 when the JSON omits them, which cannot be told
         * apart from a real zero.
         */
        @SerializedName("duration")
        private int duration;

        @SerializedName("views")
        private int views;

        @SerializedName("rating")
        private int rating;

        @SerializedName("branding")
        private String branding;

        public String getType() {
            return type;
        }

        public String getOrigin() {
            return origin;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public List<Thumbnail> getThumbnails() {
            return thumbnails;
        }

        public String getDescription() {
            return description;
        }

        public String getAuthor() {
            return author;
        }

        public List<String> getCategories() {
            return categories;
        }

        public int getDuration() {
            return duration;
        }

        public int getViews() {
            return views;
        }

        public int getRating() {
            return rating;
        }

        public String getBranding() {
            return branding;
        }

        public String getCreated() {
            return created;
        }
    }

    /**
     * One image entry; width and height are 0 if the JSON leaves them out.
     */
    public static class Thumbnail {

        @SerializedName("url")
        private String url;

        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public String getId() {
        return id;
    }

    public String getSession() {
        return session;
    }

    public List<Recommendation> getRecommendationList() {
        return recommendationList;
    }
}
