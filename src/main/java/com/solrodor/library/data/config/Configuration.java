/*
 * Builds the endpoint URLs the app calls by joining the app id from AppInfo with base URLs read
 * from a ConfigurationManager; both are looked up through a new ObjectGraph on each call. Article
 * and app URLs first try a server-provided URL, or in debug builds a developer-entered one, and
 * only then fall back to the stored environment base. The static base URL fields are holders set
 * from outside. getBaseUrl supplies ConfigurationManager's default environment, so setBaseUrl has
 * to run before a URL is built while no environment is saved.
 */
package com.solrodor.library.data.config;

import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.solrodor.library.AppDebug;
import com.solrodor.library.utils.AppInfo;
import com.solrodor.library.ObjectGraph;
import app.logging.AppLogger;

public final class Configuration {

    private static final String TAG = Configuration.class.getSimpleName();

    /**
     * Left unfilled at the end of article URLs so a value can be put in later by a
     * String.format-style call.
     */
    private static final String URL_STRING_PARAMETER = "%s";

    /**
     * Fallback for ConfigurationManager.getUrlEnvironment when no environment is saved; null until
     * setBaseUrl runs.
     */
    private static String baseUrl;
    private static String stableBaseUrl;
    private static String stagingBaseUrl;
    private static String productionBaseUrl;

    private Configuration() {
        // Prevent instantiation.
    }

    /**
     * Picks the article URL template in this order: a stored articles URL, then a debug-only
     * developer URL, then the saved environment base. For example, a stored host/articles becomes
     * host/articles/%s, while an environment base of base/ with app id 42 gives
     * base/apps/42/articles/%s.
     */
    public static String getArticleNativeDetailUrl() {
        ObjectGraph objectGraph = new ObjectGraph();
        final AppInfo appInfo = objectGraph.getInstance(AppInfo.class);
        final ConfigurationManager configurationManager = objectGraph.getInstance(ConfigurationManager.class);
        final String appId = appInfo.getAppId();
        String devUrl = configurationManager.getArticlesUrl();
        String baseUrl;

        if (!TextUtils.isEmpty(devUrl)) {
            AppLogger.debug("Using pulveriser provided article url.");
            // Adds a trailing slash so the placeholder becomes its own path segment; a URL that
            // already ends in a slash is left as it is.
            if (devUrl.charAt(devUrl.length()-1) != '/') {
                devUrl += "/";
            }
            baseUrl = devUrl + URL_STRING_PARAMETER;
        } else {
            // The developer URL is read only in debug builds and, when set, takes priority over
            // the environment base.
            if (AppDebug.isDebug()) {
                String config = configurationManager.getDevConfigUrl();
                if (!TextUtils.isEmpty(config)) {
                    AppLogger.debug("Using custom dev article url.");
                    return buildArticlesUrl(config, appId);
                }
            }

            if (TextUtils.isEmpty(devUrl)) {
                // Adds the fallback to the Crashlytics log, which goes with any later crash
                // report.
                Crashlytics.log("Empty Configuration URL!");
                final String environment = configurationManager.getUrlEnvironment();
                AppLogger.debug("Using default article url.");
                baseUrl = buildArticlesUrl(environment, appId);
            } else {
                AppLogger.debug("Using pulveriser provided article url.");
                baseUrl = devUrl + URL_STRING_PARAMETER;
            }
        }

        return baseUrl;
    }

    /**
     * Plain concatenation with no slash inserted, so baseUrl must end with '/' for the path to be
     * well formed.
     */
    private static String buildArticlesUrl(final String baseUrl, final String appId) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("apps/").append(appId).append("/articles/").append(URL_STRING_PARAMETER);
        return url.toString();
    }

    /**
     * Returns base/apps/<appId>. In debug builds a saved developer URL is returned as it is, with
     * no app path added.
     */
    public static String getAllTacosUrl() {
        ObjectGraph objectGraph = new ObjectGraph();
        final String appId = objectGraph.getInstance(AppInfo.class).getAppId();
        final ConfigurationManager configurationManager = objectGraph.getInstance(ConfigurationManager.class);
        String devConfig;
        if (AppDebug.isDebug()) {
            devConfig = configurationManager.getDevConfigUrl();
            if (!TextUtils.isEmpty(devConfig)) {
                AppLogger.debug("Using developer defined base url.");
                return devConfig;
            }
        }
        return buildAllTacosUrl(configurationManager.getUrlEnvironment(), appId);
    }

    private static String buildAllTacosUrl(final String baseUrl, final String appId) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl).append("apps/").append(appId);
        return url.toString();
    }

    /**
     * Appends ping to the environment base, so base/ becomes base/ping; returns null when the
     * object graph yields no ConfigurationManager.
     */
    public static String getPingTestUrl() {
        ObjectGraph objectGraph = new ObjectGraph();
        final ConfigurationManager configurationManager = objectGraph.getInstance(ConfigurationManager.class);

        if (configurationManager != null) {
            StringBuilder url = new StringBuilder();
            url.append(configurationManager.getUrlEnvironment());
            url.append("ping");
            return url.toString();
        } else {
            return null;
        }
    }

    /**
     * Concatenates onto the stored profile prefix; with no prefix saved the prefix is empty, so
     * only authorUrl comes back.
     */
    public static String getAuthorProfileUrl(final String authorUrl) {
        return new ObjectGraph().getInstance(ConfigurationManager.class).getAuthorsProfileUrl() + authorUrl;
    }

    public static String getAuthorListUrl(final String authorId) {
        return new ObjectGraph().getInstance(ConfigurationManager.class).getAuthorsListUrl() + authorId;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static String getStableBaseUrl() {
        return stableBaseUrl;
    }

    public static String getStagingBaseUrl() {
        return stagingBaseUrl;
    }

    public static String getProductionBaseUrl() {
        return productionBaseUrl;
    }

    public static void setBaseUrl(final String baseUrl) {
        Configuration.baseUrl = baseUrl;
    }

    public static void setStableBaseUrl(final String stableBaseUrl) {
        Configuration.stableBaseUrl = stableBaseUrl;
    }

    public static void setStagingBaseUrl(final String stagingBaseUrl) {
        Configuration.stagingBaseUrl = stagingBaseUrl;
    }

    public static void setProductionBaseUrl(final String productionBaseUrl) {
        Configuration.productionBaseUrl = productionBaseUrl;
    }
}
