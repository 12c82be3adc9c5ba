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
}
