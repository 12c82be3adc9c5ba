/*
 * Wraps an Instagram post reference nested as data, then attributes, then instagramId, following
 * the keys in the SerializedName annotations. The getters walk down this chain, and
 * verifyMandatoryFields rejects an object whose post id is null or empty.
 */
package com.solrodor.library.data.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class InstagramContentType implements ArticleContentWithMandatoryFields {

    @SerializedName(value = "data")
    private InstagramContentTypeData data;

    public InstagramContentTypeData getData() {
        return data;
    }

    public void setData(InstagramContentTypeData data) {
        this.data = data;
    }

    public String getType(){
        return data.getType();
    }

    public String getInstagramId(){
        return getData().getAttributes().getInstagramId();
    }

    /**
     * Declared as inner, non-static classes, so an instance created in code needs an enclosing
     * InstagramContentType instance.
     */
    public class InstagramContentTypeData{

        @SerializedName(value = "attributes")
        private InstagramContentTypeDataAttributes attributes;

        @SerializedName(value = "type")
        private String type;

        public InstagramContentTypeDataAttributes getAttributes() {
            return attributes;
        }

        public void setAttributes(InstagramContentTypeDataAttributes attributes) {
            this.attributes = attributes;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public class InstagramContentTypeDataAttributes{

        @SerializedName(value = "instagramId")
        private String instagramId;

        public String getInstagramId() {
            return instagramId;
        }

        public void setInstagramId(String instagramId) {
            this.instagramId = instagramId;
        }
    }

    @Override
    public void verifyMandatoryFields() {
        // Requires data and its attributes to be non-null. TextUtils.isEmpty treats both a null id
        // and an empty id as missing, and either case throws IllegalStateException.
        if (TextUtils.isEmpty(data.attributes.instagramId)){
            throw new IllegalStateException(InstagramContentType.class.getSimpleName() + " : should have a valid instagram post id");
        }
    }
}
