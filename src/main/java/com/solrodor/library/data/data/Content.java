/*
 * Holds one block of article content as a flat set of optional strings and ints. Objects are
 * assembled through the nested ContentBuilder, whose build copies its values into a fresh Content.
 * They also travel between Android components as a Parcelable, where writeToParcel and the Parcel
 * constructor must walk the fields in the same order.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Content implements Parcelable {
    /**
     * The fields are protected and have no setters, so values come from ContentBuilder.build, the
     * Parcel constructor, or subclass and same-package code. Unset strings stay null and unset
     * ints stay 0.
     */
    protected String tableId;
    protected String text;
    protected String caption;
    protected String title;
    protected String imageSrc;
    protected String contentType;
    protected String videoSubType;
    protected String videoId;
    protected int imageWidth;
    protected int imageHeight;
    protected String tweetId;
    protected String instagramId;
    protected String instagramHtml;
    protected int orderInParent;

    public String getTableId() {
        return tableId;
    }

    public String getText() {
        return text;
    }

    public String getCaption() {
        return caption;
    }

    public String getTitle() {
        return title;
    }

    public String getImageSrc() {
        return imageSrc;
    }

    public String getContentType() {
        return contentType;
    }

    public String getVideoSubType() {
        return videoSubType;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public String getTweetId() {
        return tweetId;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public String getInstagramHtml() { return instagramHtml; }

    public int getOrderInParent() {
        return orderInParent;
    }

    /**
     * Leaves every field null or 0; build uses this constructor and then assigns each field
     * directly.
     */
    public Content() {
    }

    /* Parcelable */
    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in a fixed order that differs from declaration order, with the two image ints
        // right after imageSrc. The Parcel constructor reads in exactly this order, so adding,
        // removing or moving a field here needs the same change there, or every later value lands
        // in the wrong field.
        dest.writeString(this.tableId);
        dest.writeString(this.text);
        dest.writeString(this.caption);
        dest.writeString(this.title);
        dest.writeString(this.imageSrc);
        dest.writeInt(this.imageWidth);
        dest.writeInt(this.imageHeight);
        dest.writeString(this.contentType);
        dest.writeString(this.videoSubType);
        dest.writeString(this.videoId);
        dest.writeString(this.tweetId);
        dest.writeString(this.instagramId);
        dest.writeString(this.instagramHtml);
        dest.writeInt(this.orderInParent);
    }

    /**
     * Reads by position in the order writeToParcel wrote. Parcel keeps no field names, so a
     * mismatch, such as swapping caption and title, silently swaps their values rather than
     * failing.
     */
    protected Content(Parcel in) {
        this.tableId = in.readString();
        this.text = in.readString();
        this.caption = in.readString();
        this.title = in.readString();
        this.imageSrc = in.readString();
        this.imageWidth = in.readInt();
        this.imageHeight = in.readInt();
        this.contentType = in.readString();
        this.videoSubType = in.readString();
        this.videoId = in.readString();
        this.tweetId = in.readString();
        this.instagramId = in.readString();
        this.instagramHtml = in.readString();
        this.orderInParent = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Content objects from a Parcel;
     * newArray only allocates a null-filled array of the requested size.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel parcel) {
            return new Content(parcel);
        }

        @Override
        public Content[] newArray(int i) {
            return new Content[i];
        }
    };


    /* Builder */
    public static class ContentBuilder {
        /**
         * Builder state starts null or 0, so any value never set reaches the built Content as null
         * or 0. Calling a setter twice keeps the last value.
         */
        private String tableId;
        private String text;
        private String caption;
        private String title;
        private String imageSrc;
        private int imageWidth;
        private int imageHeight;
        /**
         * Named articleContentType here but copied into Content.contentType by build, so
         * setArticleContentType is how the builder fills what getContentType returns.
         */
        private String articleContentType;
        private String videoSubType;
        private String videoId;
        private String tweetId;
        private String instagramId;
        private String instagramHtml;
        private int orderInParent;

        public ContentBuilder setTableId(String tableId) {
            this.tableId = tableId;
            return this;
        }

        public ContentBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public ContentBuilder setCaption(String caption) {
            this.caption = caption;
            return this;
        }

        public ContentBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ContentBuilder setImageSrc(String imageSrc) {
            this.imageSrc = imageSrc;
            return this;
        }

        public ContentBuilder setArticleContentType(String articleContentType) {
            this.articleContentType = articleContentType;
            return this;
        }

        public ContentBuilder setVideoSubType(String videoSubType) {
            this.videoSubType = videoSubType;
            return this;
        }

        public ContentBuilder setVideoId(String videoId) {
            this.videoId = videoId;
            return this;
        }

        public ContentBuilder setImageWidth(int imageWidth) {
            this.imageWidth = imageWidth;
            return this;
        }

        public ContentBuilder setImageHeight(int imageHeight) {
            this.imageHeight = imageHeight;
            return this;
        }

        public ContentBuilder setTweetId(String tweetId) {
            this.tweetId = tweetId;
            return this;
        }

        public ContentBuilder setInstagramId(String instagramId) {
            this.instagramId = instagramId;
            return this;
        }

        public ContentBuilder setInstagramHtml(String instagramHtml) {
            this.instagramHtml = instagramHtml;
            return this;
        }

        public ContentBuilder setOrderInParent(int orderInParent) {
            this.orderInParent = orderInParent;
            return this;
        }

        /**
         * Returns a new Content on each call and does not reset the builder. One builder can
         * therefore produce several objects, each carrying whatever values were set before its
         * build call.
         */
        public Content build() {
            Content content = new Content();
            content.tableId = this.tableId;
            content.text = this.text;
            content.title = this.title;
            content.imageSrc = this.imageSrc;
            content.imageHeight = this.imageHeight;
            content.imageWidth = this.imageWidth;
            content.contentType = this.articleContentType;
            content.videoSubType = this.videoSubType;
            content.videoId = this.videoId;
            content.caption = this.caption;
            content.tweetId = this.tweetId;
            content.instagramId = this.instagramId;
            content.instagramHtml = this.instagramHtml;
            content.orderInParent = this.orderInParent;
            return content;
        }
    }

}
