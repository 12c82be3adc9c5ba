package article.resourceids;

import com.jaltevio.news.R;

/** Drawables of the article content rows. */
public final class DrawableIds {
  public static int ic_app_logo_no_background = R.drawable.ic_app_logo_no_background;
}
