package resources;

import com.jaltevio.news.R;

/** View ids of the article page's layouts. */
public final class ActionIds {
  public static int rvArticleDetail = R.id.rvArticleDetail;
  public static int actionJwVideo = R.id.actionJwVideo;
  public static int actionYoutubeVideo = R.id.actionYoutubeVideo;
  public static int actionComments = R.id.actionComments;
  public static int actionOpenSinglePhoto = R.id.actionOpenSinglePhoto;
  public static int actionSoftNag = R.id.actionSoftNag;
  public static int actionGallery = R.id.actionGallery;
}
