/*
 * Describes the lead media of an item: its kind, a small and a large image URL, and a
 * LeadMediaContent object carrying the kind-specific data. LeadMediaType turns a name into a kind
 * and falls back to NONE. toString leaves out leadMediaContent.
 */
package com.solrodor.library.data.data;

public class LeadMedia {

    public enum LeadMediaType {
        IMAGE("image"), VIDEO("video"), GALLERY("gallery"), NONE("");

        private String value;

        LeadMediaType(String value) {
            this.value = value;
        }

        /**
         * Matches against the constant name rather than the stored value, ignoring case, so
         * "video" and "VIDEO" both give VIDEO. An unknown name or null gives NONE, so this method
         * never returns null.
         */
        public static LeadMediaType fromName(String name) {
            for (LeadMediaType leadMediaType : values()) {
                if (leadMediaType.name().equalsIgnoreCase(name)) {
                    return leadMediaType;
                }
            }
            return NONE;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Starts null and stays null until setLeadMediaType is called, even though fromName itself
     * never yields null.
     */
    private LeadMediaType leadMediaType;
    private String smallImageUrl;
    private String largeImageUrl;
    private LeadMediaContent leadMediaContent;

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public void setLargeImageUrl(String largeImageUrl) {
        this.largeImageUrl = largeImageUrl;
    }

    public String getSmallImageUrl() {
        return smallImageUrl;
    }

    public void setSmallImageUrl(String smallImageUrl) {
        this.smallImageUrl = smallImageUrl;
    }

    public LeadMediaType getLeadMediaType() {
        return leadMediaType;
    }

    public void setLeadMediaType(LeadMediaType leadMediaType) {
        this.leadMediaType = leadMediaType;
    }

    public LeadMediaContent getLeadMediaContent() {
        return leadMediaContent;
    }

    public void setLeadMediaContent(LeadMediaContent leadMediaContent) {
        this.leadMediaContent = leadMediaContent;
    }

    @Override
    public String toString() {
        return "LeadMedia{" +
                "leadMediaType=" + leadMediaType +
                ", smallImageUrl='" + smallImageUrl + '\'' +
                ", largeImageUrl='" + largeImageUrl + '\'' +
                '}';
    }
}
