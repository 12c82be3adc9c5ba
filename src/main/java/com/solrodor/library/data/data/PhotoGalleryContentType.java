/*
 * Holds a photo gallery as flat fields: an id and title, cover image text and dimensions, and a
 * list of ImageContentType items. The class is Parcelable, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order. The setters let the object be filled
 * field by field after the no-argument constructor.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PhotoGalleryContentType implements Parcelable {
    private String galleryId;
    private String galleryTitle;

    private String coverImageUrl;
    private String coverImageCredit;
    private String coverImageCaption;
    private String coverImageAltText;

    private int coverImageWidth;
    private int coverImageHeight;

    private List<ImageContentType> images;

    /**
     * Leaves the strings and images null and the cover dimensions 0 until the setters run.
     */
    public PhotoGalleryContentType() {
    }

    /**
     * Public as well as used by CREATOR; reads values in the exact order writeToParcel writes
     * them, ending with the list.
     */
    public PhotoGalleryContentType(Parcel in) {
        this.galleryId = in.readString();
        this.galleryTitle = in.readString();
        this.coverImageUrl = in.readString();
        this.coverImageCredit = in.readString();
        this.coverImageCaption = in.readString();
        this.coverImageAltText = in.readString();
        this.coverImageWidth = in.readInt();
        this.coverImageHeight = in.readInt();
        // readArrayList needs a class loader to rebuild each list element, and ImageContentType's
        // own loader is passed so its elements can be resolved.
        this.images = in.readArrayList(ImageContentType.class.getClassLoader());
    }


    /* Parcelable */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.galleryId);
        dest.writeString(this.galleryTitle);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.coverImageCredit);
        dest.writeString(this.coverImageCaption);
        dest.writeString(this.coverImageAltText);
        dest.writeInt(this.coverImageWidth);
        dest.writeInt(this.coverImageHeight);
        // writeList writes each element with Parcel.writeValue, so every element must be of a type
        // Parcel can write. The list's position here must match where the constructor reads it.
        dest.writeList(images);
    }

    /**
     * Android uses this static CREATOR as the entry point for rebuilding the gallery from a
     * Parcel.
     */
    public final static Creator<PhotoGalleryContentType> CREATOR = new Creator<PhotoGalleryContentType>() {
        @Override
        public PhotoGalleryContentType createFromParcel(Parcel parcel) {
            return new PhotoGalleryContentType(parcel);
        }

        @Override
        public PhotoGalleryContentType[] newArray(int i) {
            return new PhotoGalleryContentType[i];
        }
    };

    /* Getters and Setters */
    public String getGalleryId() {
        return galleryId;
    }

    public String getGalleryTitle() {
        return galleryTitle;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public String getCoverImageCredit() {
        return coverImageCredit;
    }

    public String getCoverImageCaption() {
        return coverImageCaption;
    }

    public String getCoverImageAltText() {
        return coverImageAltText;
    }

    public int getCoverImageWidth() {
        return coverImageWidth;
    }

    public int getCoverImageHeight() {
        return coverImageHeight;
    }

    public List<ImageContentType> getImages() {
        return images;
    }

    /**
     * Stores the given list reference as is, so later changes to that list show through getImages.
     */
    public void setImages(List<ImageContentType> images) {
        this.images = images;
    }

    public void setGalleryId(String galleryId) {
        this.galleryId = galleryId;
    }

    public void setGalleryTitle(String galleryTitle) {
        this.galleryTitle = galleryTitle;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public void setCoverImageCredit(String coverImageCredit) {
        this.coverImageCredit = coverImageCredit;
    }

    public void setCoverImageCaption(String coverImageCaption) {
        this.coverImageCaption = coverImageCaption;
    }

    public void setCoverImageAltText(String coverImageAltText) {
        this.coverImageAltText = coverImageAltText;
    }

    public void setCoverImageWidth(int coverImageWidth) {
        this.coverImageWidth = coverImageWidth;
    }

    public void setCoverImageHeight(int coverImageHeight) {
        this.coverImageHeight = coverImageHeight;
    }

}
