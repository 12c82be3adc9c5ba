/*
 * Holds the prefetch settings, mapped to JSON names through Gson annotations and mirrored into
 * preferences by ConfigurationManager. Getters put defaults in place of unset values, and
 * isConsistentState decides whether the settings may be saved or counted as enabled.
 */
package com.solrodor.library.data.config;

import com.google.gson.annotations.SerializedName;

public class PrefetchConfiguration {

    public static final int DEFAULT_HOURS_TO_OFF = 48;
    public static final int DEFAULT_MIN_RANGE = 0;
    public static final int DEFAULT_MAX_RANGE = 30;
    public static final int DONT_UPDATE = 0;
    /**
     * One DONT_UPDATE entry per hour of the day, 24 in all, the length isConsistentState requires.
     */
    public static final int[] DEFAULT_PREFETCH_PERIODS =
            new int[]{
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE,
                    DONT_UPDATE};
    private static final int HOURS_IN_DAY = 24;

    @SerializedName("idle_to_off")
    private int idleHoursToOff;
    @SerializedName("prefetch_periods")
    private int[] prefetchPeriods;

    /**
     * Without a SerializedName annotation, Gson maps enable and idleActivated by their field
     * names.
     */
    private boolean enable;

    private boolean idleActivated;

    @SerializedName("min")
    private int minRange;

    @SerializedName("max")
    private int maxRange;

    @SerializedName("iconFontFiles")
    private IconFontFiles iconFontFiles;

    public PrefetchConfiguration() {
        this.iconFontFiles = new IconFontFiles();
    }

    /**
     * True only when the flag is set and the state is consistent, so the flag has no effect on an
     * incomplete configuration.
     */
    protected boolean isEnable() {
        return enable && isConsistentState();
    }

    /**
     * Zero counts as unset and reads as 48 hours.
     */
    protected int getIdleHoursToOff() {
        return (this.idleHoursToOff == 0) ? DEFAULT_HOURS_TO_OFF : this.idleHoursToOff;
    }

    /**
     * Null reads as the 24-zero default array, but isConsistentState still sees the raw null.
     */
    protected int[] getPrefetchPeriods() {
        return (this.prefetchPeriods == null) ? DEFAULT_PREFETCH_PERIODS : this.prefetchPeriods;
    }

    protected void setEnable(boolean enable) {
        this.enable = enable;
    }

    protected void setIdleHoursToOff(int idleHoursToOff) {
        this.idleHoursToOff = idleHoursToOff;
    }

    protected void setPrefetchPeriods(int[] prefetchPeriods) {
        this.prefetchPeriods = prefetchPeriods;
    }

    /**
     * Needs a nonzero idle-hours value and exactly one period per hour, so a 23-entry array or a
     * zero idle value fails. It checks the raw fields, so defaults returned by the getters do not
     * count.
     */
    protected boolean isConsistentState() {
        return this.idleHoursToOff != 0 && this.prefetchPeriods != null && this.prefetchPeriods.length == HOURS_IN_DAY;
    }

    protected boolean isIdleActivated() {
        return idleActivated;
    }

    protected void setIdleActivate(boolean idleActivate) {
        this.idleActivated = idleActivate;
    }

    /**
     * Negative values read as 0; getMaxRange returns its field unchanged.
     */
    public int getMinRange() {
        return (this.minRange > -1) ? this.minRange : PrefetchConfiguration.DEFAULT_MIN_RANGE;
    }

    public void setMinRange(int minRange) {
        this.minRange = minRange;
    }

    public int getMaxRange() {
        return this.maxRange;
    }

    public void setMaxRange(int maxRange) {
        this.maxRange = maxRange;
    }

    /**
     * The font URL lives in a nested object so the JSON path iconFontFiles.android maps onto it;
     * the constructor creates that object before these accessors use it.
     */
    public String getIconsFontFileUrl() {
        return this.iconFontFiles.android;
    }

    public void setIconsFontFileUrl(String iconsFontFileUrl) {
        this.iconFontFiles.android = iconsFontFileUrl;
    }

    private class IconFontFiles {
        @SerializedName("android")
        private String android;
    }
}
