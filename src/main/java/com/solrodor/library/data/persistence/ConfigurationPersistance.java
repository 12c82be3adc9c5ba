/*
 * Stores the prefetch configuration and the articles, author profile and author list URLs in the
 * given ConfigurationManager. When that manager is null it logs an error and stores nothing.
 */
package com.solrodor.library.data.persistence;

import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.config.PrefetchConfiguration;
import com.solrodor.library.data.config.ScreenDimension;

import app.logging.AppLogger;

import java.util.List;

public class ConfigurationPersistance {
	private static final String TAG = ConfigurationPersistance.class.getSimpleName();

	public static void persistPrefetchConfig(ConfigurationManager objectGraph, PrefetchConfiguration prefetchConfiguration, List<ScreenDimension> screenDimensions, String articlesUrl, String authorsProfileUrl, String authorsListUrl) {
		if (objectGraph == null) {
			AppLogger.error("objectGraph doesn't return ConfigurationManager");
		} else {
			ConfigurationManager configurationManager = objectGraph;
			// The reload comes right after the save, so it sees the configuration passed in here,
			// and both happen before the URLs are written.
			configurationManager.saveNewPrefetchConfiguration(prefetchConfiguration);
			configurationManager.reloadPrefetchConfiguration();
			configurationManager.saveArticlesUrl(articlesUrl);
			configurationManager.saveAuthorsProfileUrl(authorsProfileUrl);
			configurationManager.saveAuthorsListUrl(authorsListUrl);
		}
	}
}
