/*
 * Describes a taco as the server sends it, filled by Gson from JSON and adjustable through plain
 * setters. Fields without @SerializedName match JSON keys of the same name, while the annotated
 * ones bind "default", "adPlacement", "androidTopicIconId" and "trackingId". getCount substitutes
 * a default when the count is 0. Equality rests on category, name and restUrl alone, so two
 * objects that differ elsewhere still count as equal.
 */
package com.solrodor.library.data.data.articles.model;

import com.google.gson.annotations.SerializedName;
import com.solrodor.library.data.data.AdPlacement;

public class TacoServerObject {

    /**
     * The fallback item count that getCount returns when the stored count is 0.
     */
    private static final int defaultCounter = 40;

    private String category;
    private int categoryOrder;
    private String path;
    /**
     * The JSON key "default" is a Java keyword, so the field needs another name and this
     * annotation to bind it.
     */
    @SerializedName("default")
    private boolean defaultSelection;
    private int userSelection;
    private String name;
    private String logo;
    private String adId;
    @SerializedName("adPlacement")
    private AdPlacement adPlacement;
    private String restUrl;
    private String key;
    private String refId;
    private String parent;
    private int count;
    private String lastRequestTime;
    /**
     * Starts as true, so it stays true unless the JSON sets it. This holds when the object comes
     * from its no-arg constructor, which Gson uses when the class has one.
     */
    private boolean selectable = true;
    private String eTag;

    private boolean mandatory;

    private boolean deprecated;

    /**
     * Bound to the JSON key "androidTopicIconId" and exposed as topicIconCode.
     */
    @SerializedName("androidTopicIconId")
    private String topicIconCode;

    @SerializedName("trackingId")
    private String trackingId;


    public int getUserSelection() {
        return userSelection;
    }

    public void setUserSelection(int userSelection) {
        this.userSelection = userSelection;
    }

    public int getCategoryOrder() {
        return categoryOrder;
    }

    public void setCategoryOrder(int categoryOrder) {
        this.categoryOrder = categoryOrder;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isDefaultSelection() {
        return defaultSelection;
    }

    public void setDefaultSelection(boolean defaultSelection) {
        this.defaultSelection = defaultSelection;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public AdPlacement getAdPlacement() {
        return adPlacement;
    }

    public void setAdPlacement(AdPlacement adPlacement) {
        this.adPlacement = adPlacement;
    }

    public String getRestUrl() {
        return restUrl;
    }

    public void setRestUrl(String restUrl) {
        this.restUrl = restUrl;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * A stored 0 becomes 40, so both setCount(0) and a missing JSON count give 40. Any other
     * value, negative ones included, is returned unchanged.
     */
    public int getCount() {
        if (count == 0) {
            return defaultCounter;
        }
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLastRequestTime() {
        return lastRequestTime;
    }

    public void setLastRequestTime(String lastRequestTime) {
        this.lastRequestTime = lastRequestTime;
    }

    public String getETag() {
        return eTag;
    }

    public void setETag(String eTag) {
        this.eTag = eTag;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public boolean isDeprecated() {
        return deprecated;
    }

    public void setDeprecated(boolean deprecated) {
        this.deprecated = deprecated;
    }

    public String getTopicIconCode() {
        return topicIconCode;
    }

    public void setTopicIconCode(String topicIconCode) {
        this.topicIconCode = topicIconCode;
    }

    public String getTrackingId() {
        return trackingId;
    }

    public void setTrackingId(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Compares only category, name and restUrl, using null-safe checks under which two nulls
     * match. key, adId, eTag and the other fields take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TacoServerObject that = (TacoServerObject) o;

        if (category != null ? !category.equals(that.category) : that.category != null) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return restUrl != null ? restUrl.equals(that.restUrl) : that.restUrl == null;

    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps equal objects on equal hashes.
        // Changing one method without the other breaks hashed collections.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (restUrl != null ? restUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reports count as stored, so it can show 0 where getCount returns 40. It leaves out
        // topicIconCode and trackingId.
        return "TacoServerObject{" +
                "category='" + category + '\'' +
                ", categoryOrder=" + categoryOrder +
                ", path='" + path + '\'' +
                ", defaultSelection=" + defaultSelection +
                ", userSelection=" + userSelection +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", adId='" + adId + '\'' +
                ", adPlacement=" + adPlacement +
                ", restUrl='" + restUrl + '\'' +
                ", key='" + key + '\'' +
                ", refId='" + refId + '\'' +
                ", parent='" + parent + '\'' +
                ", count=" + count +
                ", lastRequestTime='" + lastRequestTime + '\'' +
                ", eTag='" + eTag + '\'' +
                ", mandatory=" + mandatory +
                ", deprecated=" + deprecated +
                ", selectable=" + selectable +
                '}';
    }
}
