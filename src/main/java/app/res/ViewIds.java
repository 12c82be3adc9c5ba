/*
 * Gives view ids names for other code to read, in two kinds. The first 80 fields are literal
 * numbers fixed in the source, rising in the listed order from 2131361926 to 2131363583. The rest
 * copy values from the app's R.id when this class is initialised, so only those track the build's
 * numbering. Every field is public, static and not final, so any code may overwrite one and none
 * is a compile-time constant.
 */
package app.res;

import com.jaltevio.news.R;

public final class ViewIds {
    /**
     * ad_free, exclusive_offer, men_edit, news_digest, text_to_speech and unlimited_articles share
     * suffixes with the entitlement ids in IconRes and StringIds but hold different numbers, for
     * example 2131361926 here against 2132017416 for StringIds.entitlement_title_ad_free. Ids from
     * these classes therefore cannot stand in for one another.
     */
    public static int ad_free = 2131361926;
    public static int background = 2131361979;
    public static int btnAction = 2131362008;
    public static int btnErrorClose = 2131362037;
    public static int btnRefresh = 2131362065;
    public static int btnSubscription = 2131362082;
    public static int btnWelcomeClose = 2131362090;
    public static int clEntitlements = 2131362178;
    public static int clMonthly = 2131362183;
    public static int clPackage = 2131362187;
    /**
     * Neighbouring literals are not always one apart. The three clSubscription ids are 2131362192
     * to 2131362194, but clYearly jumps to 2131362205, so a missing name cannot be filled in by
     * counting.
     */
    public static int clSubscriptionDialog = 2131362192;
    public static int clSubscriptionError = 2131362193;
    public static int clSubscriptionSuccess = 2131362194;
    public static int clYearly = 2131362205;
    public static int crosswords = 2131362282;
    public static int deepLink = 2131362300;
    public static int exclusive_offer = 2131362367;
    public static int flEntitlements = 2131362450;
    public static int groupOfferings = 2131362519;
    public static int guidelineTop = 2131362530;
    public static int ivClose = 2131362579;
    public static int ivEntitlementIcon = 2131362587;
    public static int ivError = 2131362588;
    public static int ivSubscribed = 2131362615;
    public static int ivValueImage = 2131362624;
    public static int ivWelcome = 2131362627;
    public static int lblAddsFree = 2131362656;
    public static int lblDescription = 2131362669;
    public static int lblErrorMessage = 2131362673;
    public static int lblHeader = 2131362676;
    public static int lblInfo = 2131362679;
    public static int lblPremiumAlreadySubscribed = 2131362688;
    public static int lblPremiumSubscribedTitle = 2131362695;
    public static int lblShareAppEntitlementDescription = 2131362709;
    public static int lblShareAppEntitlementSubtitle = 2131362710;
    public static int lblSubscribedText = 2131362711;
    public static int lblSubscribedTitle = 2131362712;
    public static int lblValueDescription = 2131362723;
    public static int lblValueSubtitle = 2131362724;
    public static int lblValueTitle = 2131362725;
    public static int llAlreadySubscribed = 2131362746;
    public static int llError = 2131362750;
    public static int llMainView = 2131362760;
    public static int llMonthly = 2131362762;
    public static int llPackages = 2131362770;
    public static int llShareAppEntitlement = 2131362777;
    public static int men_edit = 2131362832;
    public static int news_digest = 2131362972;
    public static int premium = 2131363073;
    public static int rlAlreadySubscribed = 2131363106;
    public static int rlLoading = 2131363108;
    public static int rvEntitlements = 2131363120;
    public static int rvEntitlementsValues = 2131363121;
    public static int scrollView = 2131363146;
    public static int settings = 2131363180;
    public static int softNagDialog = 2131363208;
    public static int stubError = 2131363251;
    public static int subscriptionDialog = 2131363259;
    public static int subscriptionSuccessFragment = 2131363261;
    public static int subscriptionView = 2131363262;
    public static int svSubscription = 2131363267;
    public static int text_to_speech = 2131363343;
    public static int tlEntitlements = 2131363368;
    public static int tvAlreadyText = 2131363402;
    public static int tvArticlesCount = 2131363404;
    public static int tvEntitlementSubtitle = 2131363417;
    public static int tvEntitlementTitle = 2131363418;
    public static int tvMore = 2131363441;
    public static int tvOffer = 2131363443;
    public static int tvPackageDesc = 2131363446;
    public static int tvPackageType = 2131363447;
    /**
     * tvSignIn is a fixed literal, unlike btnSignIn further down, which is read from R.id; a build
     * that renumbers ids changes only btnSignIn here.
     */
    public static int tvSignIn = 2131363471;
    public static int tvSubscriptionError = 2131363476;
    public static int tvSubscriptionTerms = 2131363477;
    public static int unlimited_articles = 2131363522;
    public static int viewDialogSubscriptionRoundedTop = 2131363558;
    public static int viewError = 2131363560;
    public static int viewHeader = 2131363564;
    public static int viewRoundedTop = 2131363570;
    public static int vpEntitlements = 2131363583;
    /**
     * Ids of the splash, welcome and main screens, as the build numbers them.
     */
    public static int frSplashNavHost = R.id.frSplashNavHost;
    public static int gevSplash = R.id.gevSplash;
    public static int ivLogo = R.id.ivLogo;
    public static int vWelcome = R.id.vWelcome;
    public static int lavWelcome = R.id.lavWelcome;
    public static int lblWelcomeFooter = R.id.lblWelcomeFooter;
    public static int tvWelcomeDescription = R.id.tvWelcomeDescription;
    public static int tvWelcomeTitle = R.id.tvWelcomeTitle;
    public static int bnvMain = R.id.bnvMain;
    public static int frMainNavHost = R.id.frMainNavHost;
    public static int mcvPodcastsMiniPlayer = R.id.mcvPodcastsMiniPlayer;
    public static int mcvTextToSpeechPlayer = R.id.mcvTextToSpeechPlayer;
    public static int pbMainMyPrivacy = R.id.pbMainMyPrivacy;
    /**
     * actionToOnboarding and actionToAuth sit among the view ids because both are taken from R.id.
     * All groups share one class namespace, so a field name must stay unique across every group.
     */
    public static int actionToOnboarding = R.id.actionToOnboarding;
    /**
     * Ids of the onboarding screen, as the build numbers them.
     */
    public static int btnSignIn = R.id.btnSignIn;
    public static int dotsIndicator = R.id.dotsIndicator;
    public static int vpValues = R.id.vpValues;
    public static int tvOnboardingTitle = R.id.tvOnboardingTitle;
    public static int lavIcon = R.id.lavIcon;
    public static int tvOnboardingDescription = R.id.tvOnboardingDescription;
    public static int actionToAuth = R.id.actionToAuth;
    /**
     * Ids of the web page screen, as the build numbers them.
     */
    public static int ablExternalLink = R.id.ablExternalLink;
    public static int pbExternalLink = R.id.pbExternalLink;
    public static int tbExternalLink = R.id.tbExternalLink;
    public static int wvExternalLink = R.id.wvExternalLink;
}
