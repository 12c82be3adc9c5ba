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
}
