/*
 * Author record whose only field that can change after construction is followed; it is built step
 * by step through the Builder or restored from a Parcel. Builder.create passes the collected
 * values to the protected constructor, whose parameter order is id, image URL, name, bio,
 * followed. Code outside the package and its subclasses must therefore use the Builder.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Author implements Parcelable {

    private String authorId;
    private String authorName;
    private String authorImageUrl;
    private String authorBio;
    private boolean followed;

    /**
     * Reads the three values writeToParcel writes, in the same order; bio and followed are not in
     * the parcel, so they come back as null and false.
     */
    protected Author(Parcel in) {
        authorId = in.readString();
        authorName = in.readString();
        authorImageUrl = in.readString();
    }

    protected Author(String authorId, String authorImageUrl, String authorName, String authorBio, boolean followed) {
        this.authorId = authorId;
        this.authorImageUrl = authorImageUrl;
        this.authorName = authorName;
        this.authorBio = authorBio;
        this.followed = followed;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getAuthorImageUrl() {
        return authorImageUrl;
    }

    public String getAuthorBio() {
        return authorBio;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Builder fields left unset stay null or false and are passed through as they are.
     */
    public static class Builder {
        private String authorId;
        private String authorName;
        private String authorImageUrl;
        private String authorBio;
        private boolean followed;

        public Builder setAuthorId(String authorId) {
            this.authorId = authorId;
            return this;
        }

        public Builder setAuthorImageUrl(String authorImageUrl) {
            this.authorImageUrl = authorImageUrl;
            return this;
        }

        public Builder setAuthorName(String authorName) {
            this.authorName = authorName;
            return this;
        }

        public Builder setAuthorBio(String authorBio) {
            this.authorBio = authorBio;
            return this;
        }

        public Builder setAuthorFollowed(boolean followed) {
            this.followed = followed;
            return this;
        }

        public Author create() {
            return new Author(authorId, authorImageUrl, authorName, authorBio, followed);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes only id, name and image URL, and the parcel constructor depends on this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeString(authorImageUrl);
    }

    /**
     * Parcel.readList in ArticleUi uses this to restore its authors.
     */
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}
