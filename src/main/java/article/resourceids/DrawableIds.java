package article.resourceids;

import com.jaltevio.news.R;

/** Drawables of the article content rows. */
public final class DrawableIds {
  public static int ic_app_logo_no_background = R.drawable.ic_app_logo_no_background;
  public static int ic_article_tag = R.drawable.ic_article_tag;
  public static int ic_fab_gallery = R.drawable.ic_fab_gallery;
  public static int shape_subtype_standard = R.drawable.shape_subtype_standard;
  public static int placeholder_solid_gray_article_detail = R.drawable.placeholder_solid_gray_article_detail;
  public static int placeholder_solid_gray_article_detail_flat_corners = R.drawable.placeholder_solid_gray_article_detail_flat_corners;
}
