package article.resourceids;

import com.jaltevio.news.R;

/** View ids of the article content rows. */
public final class ActionIds {
  public static int ivLogo = R.id.ivLogo;
  public static int tvDescription = R.id.tvDescription;
  public static int tvResetInfo = R.id.tvResetInfo;
  public static int tvTitle = R.id.tvTitle;
  public static int btnRegSignIn = R.id.btnRegSignIn;
  public static int btnSubSignIn = R.id.btnSubSignIn;
  public static int btnSubscribe = R.id.btnSubscribe;
  public static int tvInfo = R.id.tvInfo;
  public static int tvCaption = R.id.tvCaption;
  public static int ivArticleLeadMediaImage = R.id.ivArticleLeadMediaImage;
  public static int ivArticleLeadMediaIcon = R.id.ivArticleLeadMediaIcon;
  public static int lblArticleLeadMediaSubType = R.id.lblArticleLeadMediaSubType;
  public static int flArticleLeadMediaTag = R.id.flArticleLeadMediaTag;
  public static int lblArticleLeadMediaHeadingText = R.id.lblArticleLeadMediaHeadingText;
  public static int lblArticleLeadMediaLeadText = R.id.lblArticleLeadMediaLeadText;
  public static int lblArticleLeadMediaAuthorName = R.id.lblArticleLeadMediaAuthorName;
  public static int lblArticleLeadMediaTimestamp = R.id.lblArticleLeadMediaTimestamp;
  public static int lblArticleLeadMediaMegaphone = R.id.lblArticleLeadMediaMegaphone;
  public static int viewArticleLeadMediaAffiliate = R.id.viewArticleLeadMediaAffiliate;
  public static int lblArticleLeadMediaAffiliate = R.id.lblArticleLeadMediaAffiliate;
  public static int lblArticleLeadMediaDuration = R.id.lblArticleLeadMediaDuration;
  public static int clArticleLeadMediaAdFeature = R.id.clArticleLeadMediaAdFeature;
  public static int lblAdFeatureDescription = R.id.lblAdFeatureDescription;
  public static int ivAdFeatureLogo = R.id.ivAdFeatureLogo;
  public static int ivArticleLeadMediaAuthorImage = R.id.ivArticleLeadMediaAuthorImage;
  public static int lblArticleLeadMediaAuthorJobTitle = R.id.lblArticleLeadMediaAuthorJobTitle;
}
