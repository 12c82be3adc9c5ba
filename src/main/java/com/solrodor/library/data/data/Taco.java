/*
 * Describes one feed container that adds a REST endpoint, an item count, ad settings, icon text, a
 * tracking id and an ETag to the base Container. Instances are made through Builder, or through
 * the createFakeTaco helpers that wrap it. They can pass between Android components as a
 * Parcelable via writeToParcel and the CREATOR, which calls the Parcel constructor.
 * getFormattedUrl turns restUrl and count into the request address, and compareTo orders instances
 * by hash code rather than by any field.
 */
package com.solrodor.library.data.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrodor.library.utils.CollectionUtils;

public class Taco extends Container implements Parcelable, Comparable<Taco> {

    public static final String GENERAL_TACO = "general_taco";

    private int adFirstPosition;
    private int adInterval;
    private String adId;
    private int count;
    private String restUrl;
    private final String trackingId;
    private final String eTag;
    private String iconText;

    private static final int DISABLE_ADS = -1;

    /**
     * Always appends '?' and adds "count=N" only for a positive count. For example, restUrl
     * "/feed" with count 40 gives "/feed?count=40", while a count of 0 or below gives "/feed?". A
     * null restUrl makes the StringBuilder constructor throw a NullPointerException.
     */
    public String getFormattedUrl() {
        final StringBuilder builder = new StringBuilder(getRestUrl()).append('?');

        if (getCount() > 0) {
            builder.append("count=").append(getCount());
        }

        return builder.toString();
    }

    /**
     * Private, so construction goes through Builder. trackingId is handed to Container and also
     * kept in this class's own field, which getTrackingId returns.
     */
    private Taco(String name, String key, Category category, int adFirstPosition, int adInterval, String adId,
                 boolean isSelectedContainer, int count, String restUrl, String iconText, String trackingId, String eTag) {
        super(name, key, category, isSelectedContainer, trackingId);
        this.adFirstPosition = adFirstPosition;
        this.adInterval = adInterval;
        this.adId = adId;
        this.count = count;
        this.restUrl = restUrl;
        this.iconText = iconText;
        this.trackingId = trackingId;
        this.eTag = eTag;
    }

    /**
     * Uses the key as both the key and the display name, sets category EMPTY, and leaves every
     * other field at its Builder default.
     */
    public static Taco createEmptyTacoWithKey(String key) {
        return createFakeTaco(key, key);
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding or moving a field means
     * changing both methods together; otherwise every later read picks up the wrong value. The
     * inherited fields name, category, isThisSelectedContainer and key are assigned directly here
     * rather than through the Container constructor.
     */
    public Taco(Parcel in) {
        name = in.readString();
        category = Category.fromValue(in.readString());
        // The boolean travels as an int, converted by CollectionUtils in both directions.
        isThisSelectedContainer = CollectionUtils.toBoolean(in.readInt());
        adFirstPosition = in.readInt();
        adInterval = in.readInt();
        adId = in.readString();
        restUrl = in.readString();
        count = in.readInt();
        key = in.readString();
        iconText = in.readString();
        trackingId = in.readString();
        eTag = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // The category is written as category.name() and read back through Category.fromValue, so
        // those two must agree on the string form.
        dest.writeString(category.name());
        dest.writeInt(CollectionUtils.toInt(isThisSelectedContainer));
        dest.writeInt(adFirstPosition);
        dest.writeInt(adInterval);
        dest.writeString(adId);
        dest.writeString(restUrl);
        dest.writeInt(count);
        dest.writeString(key);
        dest.writeString(iconText);
        dest.writeString(trackingId);
        dest.writeString(eTag);
    }

    public int getAdFirstPosition() {
        return DISABLE_ADS;
    }

    public int getAdInterval() {
        return DISABLE_ADS;
    }

    public String getAdId() {
        return adId;
    }

    public String getRestUrl() {
        return restUrl;
    }

    public int getCount() {
        return count;
    }

    public String getIconText() {
        return iconText;
    }

    /**
     * Returns this class's own field, which both constructors fill, not the value handed to
     * Container.
     */
    @Override
    public String getTrackingId() {
        return trackingId;
    }

    public String getETag() {
        return eTag;
    }

    @Override
    public String toString() {
        return "Taco{" +
                "name=" + name +
                ", key=" + key +
                ", adFirstPosition=" + adFirstPosition +
                ", adInterval=" + adInterval +
                ", adId='" + adId + '\'' +
                '}';
    }

    public static final Creator<Taco> CREATOR = new Creator<Taco>() {
        @Override
        public Taco createFromParcel(Parcel in) {
            return new Taco(in);
        }

        @Override
        public Taco[] newArray(int size) {
            return new Taco[size];
        }
    };

    /**
     * Orders by hash code, returning 0 only when hash codes match.
     */
    @Override
    public int compareTo(Taco another) {
        // Compares the hash codes rather than subtracting them, so large positive and negative
        // values cannot overflow into a wrong sign.
        if (hashCode() == another.hashCode()) {
            return 0;
        }

        return hashCode() < another.hashCode() ? -1 : 1;
    }

    public static Taco createFakeTaco(String key, String tacoName) {
        return new Builder()
                .setKey(key)
                .setTacoName(tacoName)
                .setCategory(Category.EMPTY)
                .build();
    }

    /**
     * Works like the two-argument form but also sets restUrl and an explicit category. count stays
     * 0, so getFormattedUrl adds no count parameter.
     */
    public static Taco createFakeTaco(String key, String tacoName, String restUrl, Category category) {
        return new Builder()
                .setKey(key)
                .setTacoName(tacoName)
                .setCategory(category)
                .setRestUrl(restUrl)
                .build();
    }

    /**
     * Collects values through chained setters that each return this. Fields that are not set stay
     * at their Java defaults (null, 0 or false) when build() runs, and build() applies no checks.
     */
    public static class Builder {
        private String tacoName;
        private String restUrl;
        private String adId;
        private Category category;
        private String key;
        private int adFirstPosition;
        private int adInterval;
        private boolean isSelectedTaco;
        private int count;
        private String iconText;
        private String trackingId;
        private String eTag;

        public Builder setTacoName(String tacoName) {
            this.tacoName = tacoName;
            return this;
        }

        public Builder setRestUrl(String restUrl) {
            this.restUrl = restUrl;
            return this;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setCategory(Category category) {
            this.category = category;
            return this;
        }

        public Builder setAdFirstPosition(int adFirstPosition) {
            this.adFirstPosition = adFirstPosition;
            return this;
        }

        public Builder setAdInterval(int adInterval) {
            this.adInterval = adInterval;
            return this;
        }

        public Builder setAsSelectedTaco(boolean isSelectedTaco) {
            this.isSelectedTaco = isSelectedTaco;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setIconText(String iconText) {
            this.iconText = iconText;
            return this;
        }

        public Builder setTrackingId(String trackingId) {
            this.trackingId = trackingId;
            return this;
        }

        public Builder setETag(String eTag) {
            this.eTag = eTag;
            return this;
        }

        /**
         * Each call creates a new Taco from the current values, so one Builder can produce several
         * instances.
         */
        public Taco build() {
            return new Taco(tacoName, key, category, adFirstPosition, adInterval, adId, isSelectedTaco, count, restUrl,
                    iconText, trackingId, eTag);
        }
    }
}
