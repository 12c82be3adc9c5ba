/*
 * Static setters that each write one value directly into a VfCommentsFragment field, with no
 * checks. Method names differ from the fields they fill: setCommentsSource stores the analytics
 * repository, and setCommentsTracker stores the session manager.
 */
package com.jaltevio.article.ui.comments;

import flavor.FlavorConfig;
import network.NetworkChecker;
import app.tracking.ArticleAnalyticsRepository;
import app.auth.SessionManager2;
import wc.ViewModelFactory;

public final class VfCommentsInjectors {
  public static void setCommentsSource(
      VfCommentsFragment instance, ArticleAnalyticsRepository value) {
    instance.articleAnalyticsRepository = value;
  }

  public static void setCommentsView(VfCommentsFragment instance, FlavorConfig value) {
    instance.flavorConfig = value;
  }

  /**
   * commentsHelper is also returned as the fragment's default ViewModelProvider.Factory, so it
   * must be set before any view model is requested.
   */
  public static void setCommentsHelper(VfCommentsFragment instance, ViewModelFactory value) {
    instance.commentsHelper = value;
  }

  public static void setCommentsTracker(VfCommentsFragment instance, SessionManager2 value) {
    instance.sessionManager = value;
  }

  public static void setNavigator(VfCommentsFragment instance, NetworkChecker value) {
    instance.navigator = value;
  }
}
