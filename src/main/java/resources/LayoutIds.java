package resources;

import com.jaltevio.news.R;

/** Layouts of the article page's views. */
public final class LayoutIds {
  public static int view_cover_content_layout = R.layout.view_cover_content_layout;
  public static int view_article_more_tags = R.layout.view_article_more_tags;
  public static int article_detail_lead_media = R.layout.article_detail_lead_media;
}
