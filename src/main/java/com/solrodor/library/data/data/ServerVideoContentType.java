/*
 * Reads a video item's title, sub-type and video id from nested data, and each getter returns null
 * when data or its attributes are missing. verifyMandatoryFields requires the id and the sub-type
 * to be non-empty.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class ServerVideoContentType implements ArticleContentWithMandatoryFields {


    @SerializedName(value = "data")
    private Metadata metadata;

    public String getTitle() {
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.title : null;
    }

    public String getVideoType() {
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.videoType : null;
    }

    public String getVideoId() {
        return metadata != null && metadata.metadaAttributes != null ? metadata.metadaAttributes.videoId : null;
    }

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
        }

    }

    @Override
    public void verifyMandatoryFields() {
        // The id is checked first, so input with no data at all fails with the id message. The
        // type check uses getVideoType, which reads the subType key.
        if (TextUtils.isEmpty(getVideoId())){
            throw new IllegalStateException(ServerVideoContentType.class.getSimpleName() + " : should have a valid id");
        }

        if (TextUtils.isEmpty(getVideoType())){
            throw new IllegalStateException(ServerVideoContentType.class.getSimpleName() + " : should have a valid type");
        }

    }
}
