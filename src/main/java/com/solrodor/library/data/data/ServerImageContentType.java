/*
 * Models an image item as nested data (type, attributes, links) whose fields map to JSON keys
 * through SerializedName, and serves both as article content and as lead media content. A new
 * instance already holds an ImageData with type "image" and empty Attributes. links starts null
 * and must be supplied before getUrl or verifyMandatoryFields is called. Alternate entries carry a
 * crop name with its width and height and sort widest first.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServerImageContentType implements ArticleContentWithMandatoryFields, LeadMediaContent {

    @Expose
    @SerializedName(value = "data")
    private ImageData data = new ImageData();

    public ImageData getData() {
        return data;
    }

    public void setData(ImageData data) {
        this.data = data;
    }

    public String getType() {
        return data.getType();
    }

    public static class Attributes {

        @SerializedName(value = "caption")
        private String caption;

        public String getCaption() {
            return caption;
        }

        @SerializedName(value = "altText")
        private String altText;

        public String getAltText() {
            return altText;
        }

        @SerializedName(value = "imageCredit")
        private String imageCredit;

        public String getImageCredit() {
            return imageCredit;
        }

        @SerializedName(value = "width")
        private int width;

        public int getWidth() {
            return width;
        }

        @SerializedName(value = "height")
        private int height;

        public int getHeight() {
            return height;
        }

        @SerializedName(value = "cropName")
        private String cropName;

        public String getCropName() {
            return cropName;
        }

        /**
         * Has no setter, so it stays null unless the alternates key is present when the object is
         * deserialized or same-package code assigns it.
         */
        @SerializedName(value = "alternates")
        List<Alternate> alternateList;

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public void setAltText(String altText) {
            this.altText = altText;
        }

        public void setImageCredit(String imageCredit) {
            this.imageCredit = imageCredit;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setCropName(String cropName) {
            this.cropName = cropName;
        }

        public List<Alternate> getAlternateList() {
            return alternateList;
        }
    }

    public static class ImageData {

        /**
         * Defaults to "image", so a locally created instance already reports that type; any type
         * value assigned later replaces it.
         */
        @Expose
        @SerializedName(value = "type")
        private String type = "image";

        @Expose
        @SerializedName(value = "attributes")
        private Attributes attributes = new Attributes();

        @SerializedName(value = "links")
        private Links links;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Attributes getAttributes() {
            return attributes;
        }

        public void setAttributes(Attributes attributes) {
            this.attributes = attributes;
        }

        /**
         * Dereferences links directly, so links must be non-null.
         */
        public String getUrl() {
            return links.getUrl();
        }

        public Links getLinks() {
            return links;
        }

        public void setLinks(Links links) {
            this.links = links;
        }
    }


    public static class Alternate implements Comparable<Alternate> {

        @SerializedName(value = "crop")
        private String crop;

        @SerializedName(value = "width")
        private int width;

        @SerializedName(value = "height")
        private int height;

        public String getCrop() {
            return crop;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        public void setCrop(String crop) {
            this.crop = crop;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        // Orders by width, widest first
        @Override
        public int compareTo(Alternate alternate) {
            // Returns -1 when this object is wider, so Collections.sort on widths 300, 1200, 800
            // gives 1200, 800, 300. Equal widths compare as 0 and keep their relative order,
            // because that sort is stable.
            if (this.getWidth() == alternate.getWidth()) {
                return 0;
            } else if (this.getWidth() > alternate.getWidth()) {
                return -1;
            } else if (alternate.getWidth() > this.getWidth()) {
                return 1;
            }
            return 0;
        }
    }

    /**
     * Holds the image url checked by verifyMandatoryFields plus thumbnail and template urls; its
     * fields have no setters.
     */
    public static class Links {

        @SerializedName(value = "url")
        private String url;

        public String getUrl() {
            return url;
        }

        @SerializedName(value = "thumbnailUrl")
        private String thumbnailUrl;

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        @SerializedName(value = "templateUrl")
        private String templateUrl;

        public String getTemplateUrl() {
            return templateUrl;
        }
    }

    @Override
    public void verifyMandatoryFields() {
        // Needs data and its links to be present; an empty or null url throws
        // IllegalStateException naming the class.
        if (TextUtils.isEmpty(getData().getLinks().getUrl())) {
            throw new IllegalStateException(ServerImageContentType.class.getSimpleName() + " : should have a image source url");
        }
    }
}
