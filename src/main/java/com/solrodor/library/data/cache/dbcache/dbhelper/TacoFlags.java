/*
 * Holds a flag's key, name, topic group and three int values: a default selection, a user
 * selection and a selectable value. A reset switch makes getUserSelection report the default
 * instead of the stored user choice. The stored user selection itself is never overwritten, so
 * turning the switch off brings it back.
 */
package com.solrodor.library.data.cache.dbcache.dbhelper;

/**
 * A flag with a default selection and a user selection.
 */
public class TacoFlags {
    private String key;
    private final String name;
    private final String topicGroup;
    private int userSelection;
    private int defaultSelection;
    private int selectable;
    /**
     * Starts false, so getUserSelection returns the constructor's userSelection until
     * resetToDefault(true) is called.
     */
    private boolean resetValuesToDefault;

    /**
     * The default selection comes before the user selection in this argument list, so callers must
     * pass them in that order.
     */
    public TacoFlags(String key, String name, String topicGroup, int defaultSelection,
                     int userSelection, int selectable) {
        this.key = key;
        this.name = name;
        this.topicGroup = topicGroup;
        this.userSelection = userSelection;
        this.defaultSelection = defaultSelection;
        this.selectable = selectable;
    }

    public String getKey() {
        return key;
    }

    public int getDefaultSelection() {
        return defaultSelection;
    }

    public int getUserSelection() {
        // With default 1 and user 3 this returns 3. After resetToDefault(true) it returns 1, and
        // after resetToDefault(false) it returns 3 again.
        return resetValuesToDefault ? defaultSelection : userSelection;
    }

    public int getSelectable() {
        return selectable;
    }

    /**
     * Makes the user selection report the default selection while set.
     *
     * @param flagReset whether the default selection should be used.
     */
    public void resetToDefault(boolean flagReset) {
        this.resetValuesToDefault = flagReset;
    }

    public String getName() {
        return name;
    }

    public String getTopicGroup() {
        return topicGroup;
    }

    @Override
    public String toString() {
        // Prints the stored userSelection field, not the value getUserSelection would report while
        // a reset is active.
        return "TacoFlags{" +
                "selectable=" + selectable +
                ", userSelection=" + userSelection +
                ", topicGroup='" + topicGroup + '\'' +
                ", name='" + name + '\'' +
                ", defaultSelection=" + defaultSelection +
                ", key='" + key + '\'' +
                '}';
    }

}
