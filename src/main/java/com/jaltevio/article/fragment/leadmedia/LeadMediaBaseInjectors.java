/*
 * Static setters for an ArticleLeadMediaView. setAdapter stores a ConfigRepository and setHelper a
 * FlavorConfig, each by assigning one field directly without checks.
 */
package com.jaltevio.article.fragment.leadmedia;

import app.domain.repository.ConfigRepository;
import flavor.FlavorConfig;

public final class LeadMediaBaseInjectors {
  public static void setAdapter(ArticleLeadMediaView instance, ConfigRepository value) {
    instance.configRepository = value;
  }

  public static void setHelper(ArticleLeadMediaView instance, FlavorConfig value) {
    instance.flavorConfig = value;
  }
}
