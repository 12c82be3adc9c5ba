package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a photo gallery, as the gallery image table keeps it.
 */
public class ImageContentType implements Parcelable {
    private String altText;
    private String imageCredit;
    private int width;
    private int height;
    private String caption;
    private String cropName;
    private String link;

    public ImageContentType() {
    }

    protected ImageContentType(Parcel in) {
        altText = in.readString();
        imageCredit = in.readString();
        width = in.readInt();
        height = in.readInt();
        caption = in.readString();
        cropName = in.readString();
        link = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(altText);
        dest.writeString(imageCredit);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(caption);
        dest.writeString(cropName);
        dest.writeString(link);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageContentType> CREATOR = new Creator<ImageContentType>() {
        @Override
        public ImageContentType createFromParcel(Parcel in) {
            return new ImageContentType(in);
        }

        @Override
        public ImageContentType[] newArray(int size) {
            return new ImageContentType[size];
        }
    };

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

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCropName(String cropName) {
        this.cropName = cropName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImageCredit() {
        return imageCredit;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getCaption() {
        return caption;
    }

    public String getLink() {
        return link;
    }
}
