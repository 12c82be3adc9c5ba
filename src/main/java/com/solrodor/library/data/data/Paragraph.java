package com.solrodor.library.data.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-mapped paragraph block shaped as data.attributes.text.
 */
public class Paragraph {

    @SerializedName(value = "data")
    private ParagraphData data;

    public ParagraphData getData() {
        return data;
    }

    public String getType() {
        return data.getType();
    }

    public class ParagraphData {

        @SerializedName(value = "attributes")
        private ParagraphAttributes attributes;

        @SerializedName(value = "type")
        private String type;

        public ParagraphAttributes getAttributes() {
            return attributes;
        }

        public String getType() {
            return type;
        }
    }

    public class ParagraphAttributes {

        @SerializedName(value = "text")
        private String text;

        public String getText() {
            return text;
        }
    }
}
