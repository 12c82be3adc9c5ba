/*
 * Reads a lead video item from nested data: title, sub-type, video id and a lead image with its
 * links. Each getter tolerates missing levels and returns null instead of throwing. The first
 * three use explicit null checks, and the two image URL getters catch NullPointerException on the
 * deeper chain.
 */
package com.solrodor.library.data.data;

import com.google.gson.annotations.SerializedName;

public class ServerLeadVideoContentType implements LeadMediaContent{

    @SerializedName(value = "data")
    private Metadata metadata;

    public String getTitle() {
        // metadata is checked before metadaAttributes, so the && short-circuits before any
        // dereference; if either is missing the result is null.
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.title : null;
    }

    public String getVideoType() {
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.videoType : null;
    }

    public String getVideoId() {
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.videoId : null;
    }

    public String getThumbnailUrl(){
        String thumbnailUrl = null;
        try{
            // A null anywhere among metadata, metadaAttributes, leadImage, leadImageData or links
            // raises NullPointerException, which is caught so the method returns null. The value
            // read comes from the thumbnailUrl key.
            thumbnailUrl = metadata.metadaAttributes.leadImage.leadImageData.links.thumbImage;
        }catch (NullPointerException npe){

        }
        return thumbnailUrl;
    }

    public String getUrl(){
        String url = null;
        try{
            url = metadata.metadaAttributes.leadImage.leadImageData.links.url;
        }catch (NullPointerException npe){

        }
        return url;
    }


    /**
     * These private inner classes mirror the nested keys named in SerializedName. videoType maps
     * the subType key and thumbImage maps thumbnailUrl.
     */
    private class Metadata {
        @SerializedName(value = "attributes")
        private MetadaAttributes metadaAttributes;

        private class MetadaAttributes {
            @SerializedName(value = "title")
            private String title;

            @SerializedName(value = "subType")
            private String videoType;

            @SerializedName(value = "videoId")
            private String videoId;

            @SerializedName(value = "leadMedia")
            private LeadImage leadImage;
        }
        private class LeadImage {
            @SerializedName(value = "data")
            private LeadImageData leadImageData;
        }

        private class LeadImageData {
            @SerializedName(value = "attributes")
            private LeadImageAttributes leadImageAttributes;

            @SerializedName(value = "links")
            private Links links;
        }

        private class LeadImageAttributes {
            @SerializedName(value = "caption")
            private String caption;

            @SerializedName(value = "altText")
            private String altText;

            @SerializedName(value = "imageCredit")
            private String imageCredit;

            @SerializedName(value = "width")
            private int width;

            @SerializedName(value = "height")
            private int height;
        }

        private class Links {
            @SerializedName(value = "url")
            private String url;

            @SerializedName(value = "thumbnailUrl")
            private String thumbImage;
        }
    }
}
