package article.resourceids;

import com.jaltevio.news.R;

/** Strings of the article content rows. */
public final class StringIds {
  public static int paywall_content_subscription_caption = R.string.paywall_content_subscription_caption;
  public static int paywall_content_registration_caption = R.string.paywall_content_registration_caption;
  public static int paywall_content_registration_description = R.string.paywall_content_registration_description;
  public static int paywall_content_subscription_description = R.string.paywall_content_subscription_description;
  public static int premium_article_content_description = R.string.premium_article_content_description;
  public static int paywall_content_registration_info = R.string.paywall_content_registration_info;
  public static int paywall_content_subscription_info = R.string.paywall_content_subscription_info;
  public static int paywall_content_registration_title = R.string.paywall_content_registration_title;
  public static int paywall_content_subscription_title = R.string.paywall_content_subscription_title;
  public static int premium_article_content_title = R.string.premium_article_content_title;
  public static int paywall_content_reset_info = R.string.paywall_content_reset_info;
  public static int live = R.string.live;
  public static int article_content_cover_gallery_tooltip = R.string.article_content_cover_gallery_tooltip;
  public static int article_lead_media_tag_tooltip = R.string.article_lead_media_tag_tooltip;
  public static int article_lead_media_ad_feature_default_description = R.string.article_lead_media_ad_feature_default_description;
  public static int article_lead_media_ad_feature_company_description = R.string.article_lead_media_ad_feature_company_description;
  public static int article_lead_media_affiliate_warning = R.string.article_lead_media_affiliate_warning;
}
