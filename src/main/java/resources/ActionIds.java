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
  public static int barrierCover = R.id.barrierCover;
  public static int includeImageContentCaption = R.id.includeImageContentCaption;
  public static int ivCover = R.id.ivCover;
  public static int ivCoverBlurred = R.id.ivCoverBlurred;
  public static int ivCoverIcon = R.id.ivCoverIcon;
  public static int ivCoverShareIcon = R.id.ivCoverShareIcon;
  public static int ivCoverVertical = R.id.ivCoverVertical;
  public static int lblContentNotAvailable = R.id.lblContentNotAvailable;
  public static int lblImageContentCaption = R.id.lblImageContentCaption;
  public static int lblImageContentCredit = R.id.lblImageContentCredit;
  public static int divArticleMoreTagsTop = R.id.divArticleMoreTagsTop;
  public static int fblArticleMoreTags = R.id.fblArticleMoreTags;
  public static int lblArticleMoreTagsTitle = R.id.lblArticleMoreTagsTitle;
  public static int gevComments = R.id.gevComments;
  public static int pbComments = R.id.pbComments;
  public static int wvComments = R.id.wvComments;
  public static int btnCommentsCount = R.id.btnCommentsCount;
  public static int btnWebErrorRefresh = R.id.btnWebErrorRefresh;
  public static int ivWebError = R.id.ivWebError;
  public static int tvWebError = R.id.tvWebError;
}
