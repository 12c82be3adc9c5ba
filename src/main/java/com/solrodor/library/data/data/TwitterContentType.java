package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped tweet block shaped as data.attributes.tweetId.
 */
public class TwitterContentType implements ArticleContentWithMandatoryFields {

    @SerializedName(value = "data")
    private TwitterContentTypeData data;

    public TwitterContentTypeData getData() {
        return data;
    }

    public String getType() {
        return data.getType();
    }

    public class TwitterContentTypeData {

        @SerializedName(value = "attributes")
        private TwitterContentTypeDataAttributes attributes;

        @SerializedName(value = "type")
        private String type;

        public TwitterContentTypeDataAttributes getAttributes() {
            return attributes;
        }

        public String getType() {
            return type;
        }
    }

    public class TwitterContentTypeDataAttributes {

        @SerializedName(value = "tweetId")
        private String tweetId;

        public String getTweetId() {
            return tweetId;
        }
    }

    @Override
    public void verifyMandatoryFields() {
        if (TextUtils.isEmpty(data.attributes.tweetId)) {
            throw new IllegalStateException(TwitterContentType.class.getSimpleName() + " : should have a valid tweet id");
        }
    }
}
