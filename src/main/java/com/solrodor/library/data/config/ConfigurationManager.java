/*
 * Stores app configuration in a private SharedPreferences file. Article, author, icons font,
 * environment and debug developer URLs are written and read straight through, while prefetch
 * settings are cached in a PrefetchConfiguration object. The constructor fills that cache through
 * reloadPrefetchConfiguration. Getters read the cache and fall back to PrefetchConfiguration
 * defaults when it is null, and changes to the cache stay in memory until
 * savePrefetchConfiguration writes them. Every write uses apply, so it is committed
 * asynchronously.
 */
package com.solrodor.library.data.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.logging.AppLogger;

import java.util.StringTokenizer;

public class ConfigurationManager {
    public static final String TAG = ConfigurationManager.class.getSimpleName();
    private static final String PREF_NAME = "mirror_configuration";
    private static final String TAG_IDLE_TO_OFF = "TAG_IDLE_TO_OFF";
    private static final String TAG_IDLE_ACTIVATED = "TAG_IDLE_ACTIVATED";
    private static final String TAG_ICONS_FONT_URL = "ICONS_FONT_URL";
    private static final String TAG_PREFETCH_PERIODS = "PREFETCH_PERIODS";
    private static final String TAG_PREFETCH_ENABLED = "PREFETCH_ENABLED";
    private static final String VALUES_DELIMITER = ",";
    public static final String TAG_SEGMENTS_DISABLED_HASH = "DISABLED_SEGMENTS";
    public static final String TAG_SEGMENTS_ENABLED_HASH = "ENABLED_SEGMENTS";
    private static final String TAG_ARTICLES_URL = "ARTICLES_URL";
    private static final String TAG_MIN_RANGE = "MIN_RANGE";
    private static final String TAG_MAX_RANGE = "MAX_RANGE";
    public static final String TAG_DEV_CONFIG_URL = "TAG_DEV_CONFIG_URL";
    private static final String TAG_URL_ENVIRONMENT = "TAG_URL_ENVIRONMENT";
    private static final String TAG_AUTHORS_PROFILE_URL = "AUTHORS_BIO_URL";
    private static final String TAG_AUTHORS_LIST_URL = "AUTHORS_LIST_URL";
    /**
     * In-memory copy of the prefetch settings; it is created once and then refilled in place by
     * reloadPrefetchConfiguration.
     */
    private PrefetchConfiguration prefetchConfiguration;
    private SharedPreferences sharedPreferences;

    public ConfigurationManager(final Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        init();
    }

    public void init() {
        reloadPrefetchConfiguration();
    }

    /**
     * Rebuilds the cache from preferences. Missing keys give prefetch off, idle off, 48 idle
     * hours, a range of 0 to 30 and an empty font URL. Missing periods give null, which leaves the
     * state inconsistent, so prefetch stays disabled until a full 24-entry array has been saved.
     */
    public void reloadPrefetchConfiguration() {
        if (this.prefetchConfiguration == null) {
            this.prefetchConfiguration = new PrefetchConfiguration();
        }

        this.prefetchConfiguration.setEnable(
                sharedPreferences.getBoolean(TAG_PREFETCH_ENABLED, false));

        this.prefetchConfiguration.setIdleHoursToOff(
                sharedPreferences.getInt(TAG_IDLE_TO_OFF, PrefetchConfiguration.DEFAULT_HOURS_TO_OFF));

        this.prefetchConfiguration.setPrefetchPeriods(
                stringToIntArray(sharedPreferences.getString(TAG_PREFETCH_PERIODS, null)));

        this.prefetchConfiguration.setIdleActivate(
                sharedPreferences.getBoolean(TAG_IDLE_ACTIVATED, false));

        this.prefetchConfiguration.setMinRange(sharedPreferences
                .getInt(TAG_MIN_RANGE, PrefetchConfiguration.DEFAULT_MIN_RANGE));
        this.prefetchConfiguration.setMaxRange(sharedPreferences
                .getInt(TAG_MAX_RANGE, PrefetchConfiguration.DEFAULT_MAX_RANGE));

        this.prefetchConfiguration.setIconsFontFileUrl(
            sharedPreferences.getString(TAG_ICONS_FONT_URL, ""));
    }

    /**
     * Writes only consistent settings, meaning a nonzero idle-hours value and exactly 24 periods;
     * anything else is logged and dropped. The icons font URL is not part of this write because
     * saveIconsFontUrl stores it separately.
     */
    public void savePrefetchConfiguration() {
        if (this.prefetchConfiguration == null || !this.prefetchConfiguration.isConsistentState()) {
            AppLogger.error("trying save empty or inConsistent prefetch configuration");
            return;
        }

        sharedPreferences.edit()
                .putBoolean(TAG_PREFETCH_ENABLED, this.prefetchConfiguration.isEnable())
                .putInt(TAG_IDLE_TO_OFF, this.prefetchConfiguration.getIdleHoursToOff())
                .putString(TAG_PREFETCH_PERIODS, intArrayToString(this.prefetchConfiguration.getPrefetchPeriods()))
                .putBoolean(TAG_IDLE_ACTIVATED, this.prefetchConfiguration.isIdleActivated())
                .putInt(TAG_MIN_RANGE, this.prefetchConfiguration.getMinRange())
                .putInt(TAG_MAX_RANGE, this.prefetchConfiguration.getMaxRange())
                .apply();
    }

    /**
     * Replaces the cache only after the same consistency check passes, so a rejected configuration
     * leaves both memory and preferences unchanged.
     */
    public void saveNewPrefetchConfiguration(final PrefetchConfiguration newPrefetchConfiguration) {
        if (newPrefetchConfiguration == null || !newPrefetchConfiguration.isConsistentState()) {
            AppLogger.error("trying save empty or inConsistent prefetch configuration");
            return;
        }

        this.prefetchConfiguration = newPrefetchConfiguration;
        savePrefetchConfiguration();
    }

    /**
     * Writes to preferences only; getIconsFontUrl keeps returning the cached value until the next
     * reloadPrefetchConfiguration.
     */
    public void saveIconsFontUrl(final String url) {
        sharedPreferences.edit().putString(TAG_ICONS_FONT_URL, url).apply();
    }

    public void saveUrlEnvironment(final String url) {
        sharedPreferences.edit().putString(TAG_URL_ENVIRONMENT, url).apply();
    }

    /**
     * The default is read from Configuration's static base URL at call time, so the result is null
     * when nothing is saved and setBaseUrl has not run.
     */
    public String getUrlEnvironment() {
        return sharedPreferences.getString(TAG_URL_ENVIRONMENT, Configuration.getBaseUrl());
    }

    /**
     * Changes only the cache; a later savePrefetchConfiguration persists it, and a
     * reloadPrefetchConfiguration that runs first discards it.
     */
    public void setIdleActivate (boolean idleActivated) {
        if (this.prefetchConfiguration != null)
            this.prefetchConfiguration.setIdleActivate(idleActivated);
    }

    public boolean isIdleActivated () {
        return this.prefetchConfiguration != null && this.prefetchConfiguration.isIdleActivated();
    }

    public int getIdleHoursToOff() {
        return this.prefetchConfiguration != null ? this.prefetchConfiguration.getIdleHoursToOff()
                : PrefetchConfiguration.DEFAULT_HOURS_TO_OFF;
    }

    /**
     * Returns the cached array, or the shared default, directly, so changing its entries changes
     * that array.
     */
    public int[] getPrefetchPeriods() {
        return this.prefetchConfiguration != null ? this.prefetchConfiguration.getPrefetchPeriods()
                : PrefetchConfiguration.DEFAULT_PREFETCH_PERIODS;
    }

    public int getMinRange() {
        return this.prefetchConfiguration != null ? this.prefetchConfiguration.getMinRange() : PrefetchConfiguration.DEFAULT_MIN_RANGE;
    }

    public int getMaxRange() {
        return this.prefetchConfiguration != null ? this.prefetchConfiguration.getMaxRange() : PrefetchConfiguration.DEFAULT_MAX_RANGE;
    }

    /**
     * Also false when the cached settings are inconsistent, because PrefetchConfiguration.isEnable
     * checks the state.
     */
    public boolean isEnable() {
        return this.prefetchConfiguration != null ? this.prefetchConfiguration.isEnable() : false;
    }

    public String getIconsFontUrl() {
        return this.prefetchConfiguration.getIconsFontFileUrl();
    }

    public void saveDevBaseUrl (final String devUrl) {
        sharedPreferences.edit().putString(TAG_DEV_CONFIG_URL, devUrl).apply();

    }

    /**
     * Null when no developer URL is saved; Configuration treats null the same as an empty string.
     */
    public String getDevConfigUrl () {
        return sharedPreferences.getString(TAG_DEV_CONFIG_URL, null);
    }

    /**
     * Writes each value followed by a comma, so {1,0,3} becomes "1,0,3,"; null or empty input
     * gives null.
     */
    private String intArrayToString(final int[] values) {
        String result = null;
        if (values != null && values.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int value : values) {
                sb.append(value).append(VALUES_DELIMITER);
            }
            result = sb.toString();
        }

        return result;
    }

    /**
     * StringTokenizer skips empty tokens, so the trailing comma from intArrayToString does no harm
     * and "1,0,3," parses back to {1,0,3}. Null, empty or all-comma input gives null, and a
     * non-numeric token throws NumberFormatException.
     */
    private int[] stringToIntArray(final String stringArray) {
        int[] intArray = null;
        if (!TextUtils.isEmpty(stringArray)) {
            StringTokenizer stringTokenizer = new StringTokenizer(stringArray, VALUES_DELIMITER);
            int count = stringTokenizer.countTokens();
            if (count > 0) {
                intArray = new int[count];
                for (int i = 0; i < count; i++) {
                    intArray[i] = Integer.parseInt(stringTokenizer.nextToken());
                }
            }
        }

        return intArray;
    }

    /**
     * Returns -1 when no hash is stored.
     */
    public int getSelectedTopicsHash() {
        return sharedPreferences.getInt(TAG_SEGMENTS_ENABLED_HASH, -1);
    }

    /**
     * Stores only positive hashes; zero or a negative value is ignored and the previous value
     * stays.
     */
    public void saveSelectedTopicsHash(int selectedTopicsHash) {
        if (selectedTopicsHash > 0) {
            sharedPreferences.edit().putInt(TAG_SEGMENTS_ENABLED_HASH, selectedTopicsHash).apply();
        }
    }

    public void saveArticlesUrl(final String articlesUrl) {
        sharedPreferences.edit().putString(TAG_ARTICLES_URL, articlesUrl).apply();
    }

    public String getArticlesUrl() {
        return sharedPreferences.getString(TAG_ARTICLES_URL, null);
    }

    public void saveAuthorsProfileUrl(final String authorsProfileUrl) {
        sharedPreferences.edit().putString(TAG_AUTHORS_PROFILE_URL, authorsProfileUrl).apply();
    }

    /**
     * Defaults to an empty string so Configuration's concatenation yields just the appended part
     * instead of starting with the text null.
     */
    public String getAuthorsProfileUrl() {
        return sharedPreferences.getString(TAG_AUTHORS_PROFILE_URL, "");
    }

    public void saveAuthorsListUrl(final String authorsListUrl) {
        sharedPreferences.edit().putString(TAG_AUTHORS_LIST_URL, authorsListUrl).apply();
    }

    public String getAuthorsListUrl() {
        return sharedPreferences.getString(TAG_AUTHORS_LIST_URL, "");
    }
}
