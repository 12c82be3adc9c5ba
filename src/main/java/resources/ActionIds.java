package resources;

import com.jaltevio.news.R;

/** View ids of the article page's layouts. */
public final class ActionIds {
  public static int rvArticleDetail = R.id.rvArticleDetail;
}
