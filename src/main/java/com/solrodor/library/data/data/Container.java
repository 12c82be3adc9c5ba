/*
 * Abstract base that holds a name, key, category, selection flag and tracking id, and whose
 * equality depends on the key alone. There is no public setter for the key, so subclasses set it
 * through the constructor or the protected field. The nested Category enum maps string values to
 * categories.
 */
package com.solrodor.library.data.data;

public abstract class Container {
    protected String name;
    protected String key;
    protected Category category;
    protected boolean isThisSelectedContainer;
    protected String trackingId;

    protected Container() {}

    protected Container(String name, String key, Category category, boolean isThisSelectedContainer, String trackingId) {
        this.name = name;
        this.category = category;
        this.isThisSelectedContainer = isThisSelectedContainer;
        this.key = key;
        this.trackingId = trackingId;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKey() {
        return key;
    }


    public boolean isSelectedContainer() {
        return isThisSelectedContainer;
    }

    public void setIsSelectedContainer(boolean isThisSelectedContainer) {
        this.isThisSelectedContainer = isThisSelectedContainer;
    }

    public String getTrackingId() {
        return trackingId;
    }

    /**
     * Each constant carries the string that toString returns and that fromValue matches.
     */
    public enum Category {
        NEWS("sections"),
        FOOTBALL("footballTeams"),
        LOCAL("localAreas"),
        REGIONALS("regionals"),
        RUGBY_TEAMS("rugbyTeams"),
        AUTHORS("_authors"),
        EMPTY("empty");

        private String value;

        Category(String value) {
            this.value = value;
        }

        /**
         * Matches case-insensitively across all constants and returns null when none match, null
         * input included. For example, fromValue("FOOTBALLTEAMS") gives FOOTBALL, and an unknown
         * string gives null.
         */
        public static Category fromValue(String category) {

            for (Category cat : values()) {
                if (cat.value.equalsIgnoreCase(category)) {
                    return cat;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return value;
        }

    }

    /**
     * Two containers are equal only when they share a runtime class and have equal keys, with two
     * null keys counting as equal; hashCode uses the same key, so the two stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Taco taco = (Taco) o;

        return key != null ? key.equals(taco.key) : taco.key == null;

    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }
}
