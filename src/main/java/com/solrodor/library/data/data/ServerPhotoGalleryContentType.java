/*
 * Models a photo gallery as data (id, type, and attributes holding a title and a lead image) plus
 * a list of ServerImageContentType items taken from the included key. PhotoGalleryData flattens
 * the lead image through getters that walk attributes, leadImage and leadImageData, then either
 * its attributes or its links.
 */
package com.solrodor.library.data.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerPhotoGalleryContentType implements LeadMediaContent {

    @SerializedName(value = "data")
    private PhotoGalleryData data;

    /**
     * Holds the images under the included key; no default is assigned, so the list is null until
     * set.
     */
    @SerializedName(value = "included")
    private List<ServerImageContentType> images;


    public PhotoGalleryData getData() {
        return data;
    }

    public List<ServerImageContentType> getImages() {
        return images;
    }

    public class PhotoGalleryData {

        @SerializedName(value = "id")
        private String id;

        /**
         * Defaults to "gallery"; any type value read from input replaces it.
         */
        @SerializedName(value = "type")
        private String type = "gallery";

        @SerializedName(value = "attributes")
        private Attributes attributes;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        /**
         * Each lead image getter reads the chain without null checks, so attributes, leadImage,
         * leadImageData and the needed links or attributes object must all be present. The int
         * getters return 0 when width or height is absent from an otherwise present object.
         */
        public String getLeadImageUrl() {
            return attributes.leadImage.leadImageData.links.url;
        }

        public int getLeadImageWidth() {
            return attributes.leadImage.leadImageData.leadImageAttributes.width;
        }

        public int getLeadImageHeight() {
            return attributes.leadImage.leadImageData.leadImageAttributes.height;
        }

        public String getLeadImageCredit() {
            return attributes.leadImage.leadImageData.leadImageAttributes.imageCredit;
        }

        public String getLeadImageAltText() {
            return attributes.leadImage.leadImageData.leadImageAttributes.altText;
        }

        public String getLeadImageCaption() {
            return attributes.leadImage.leadImageData.leadImageAttributes.caption;
        }

        public String getThumbnailImageUrl() {return attributes.leadImage.leadImageData.links.thumbImage;}
    }


    public class Attributes {

        @SerializedName(value = "title")
        private String title;

        @SerializedName(value = "leadMedia")
        private LeadImage leadImage;

        public String getTitle() {
            return title;
        }

        /**
         * These private nested classes are still reachable from PhotoGalleryData, because Java
         * grants private access across one top-level class.
         */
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

            /**
             * Maps the thumbnailUrl key, which getThumbnailImageUrl reads.
             */
            @SerializedName(value = "thumbnailUrl")
            private String thumbImage;
        }
    }
}
