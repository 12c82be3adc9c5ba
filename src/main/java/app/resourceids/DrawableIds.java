/*
 * Holds named int constants for other code to read as DrawableIds fields, without any logic. Most
 * are literal numbers in ascending order, and the last four are instead copied from the app's
 * generated R.drawable class.
 */
package app.resourceids;

import com.jaltevio.news.R;

/**
 * These fields are public, static and not final, so javac does not inline them into callers. Every
 * read goes through this class and sees any reassignment made elsewhere.
 */
public final class DrawableIds {
    public static int article_media_share_btn_bg = 2131230895;
    public static int dark_mode_house_ad = 2131231024;
    public static int following_house_ad = 2131231116;
    public static int ic_app_logo_no_background = 2131231131;
    /**
     * The back-arrow names hold distinct values: 2131231133, then 2131231135 to 2131231137, with
     * ic_back_arrow separately at 2131231149. Each must be picked by name, since no pattern in the
     * numbers links them.
     */
    public static int ic_arrow_back_article = 2131231133;
    public static int ic_arrow_back_podcast = 2131231135;
    public static int ic_arrow_back_primary = 2131231136;
    public static int ic_arrow_back_white = 2131231137;
    public static int ic_arrow_right = 2131231139;
    public static int ic_article_play = 2131231140;
    public static int ic_auth_comment = 2131231144;
    public static int ic_auth_free_articles = 2131231145;
    public static int ic_auth_my_news = 2131231146;
    public static int ic_auth_premium = 2131231147;
    public static int ic_auth_saved_article = 2131231148;
    public static int ic_back_arrow = 2131231149;
    public static int ic_bookmarks = 2131231150;
    public static int ic_breaking = 2131231166;
    /**
     * ic_checkbox_off and ic_checkbox_on are 2131231176 and 2131231177. The two states are
     * separate fields, and the caller chooses which one to use.
     */
    public static int ic_checkbox_off = 2131231176;
    public static int ic_checkbox_on = 2131231177;
    public static int ic_close = 2131231181;
    public static int ic_comment = 2131231182;
    public static int ic_edit = 2131231197;
    public static int ic_exclusive = 2131231206;
    public static int ic_fab_delete = 2131231207;
    public static int ic_gear = 2131231213;
    public static int ic_general_error_web = 2131231214;
    public static int ic_google = 2131231215;
    public static int ic_header_exclusive_offers = 2131231248;
    public static int ic_header_saved_articles = 2131231249;
    public static int ic_launcher_background = 2131231283;
    public static int ic_launcher_foreground = 2131231284;
    public static int ic_light_dark = 2131231285;
    public static int ic_lock = 2131231286;
    public static int ic_menu = 2131231298;
    public static int ic_mode_edit = 2131231304;
    public static int ic_mode_edit_close = 2131231305;
    public static int ic_opinion = 2131231453;
    public static int ic_play = 2131231457;
    public static int ic_plus = 2131231462;
    public static int ic_premium = 2131231472;
    public static int ic_premium_header = 2131231473;
    public static int ic_profile_default_avatar = 2131231479;
    public static int ic_read = 2131231487;
    public static int ic_small_check = 2131231493;
    public static int ic_splash_foreground = 2131231494;
    public static int ic_star = 2131231499;
    public static int ic_star_large = 2131231500;
    public static int ic_subscription = 2131231502;
    public static int ic_tapatag = 2131231505;
    public static int ic_teaser_arrow = 2131231506;
    public static int ic_topic_arrow = 2131231516;
    public static int ic_value_unlimited_articles = 2131231521;
    public static int placeholder_solid_gray = 2131231653;
    public static int selector_google = 2131231714;
    public static int shape_article_index_circle_background = 2131231720;
    public static int shape_article_index_filled_circle_background = 2131231721;
    public static int shape_divider_dotted = 2131231726;
    public static int shape_primary = 2131231732;
    public static int shape_round_background = 2131231734;
    public static int shape_round_corners_rectangle = 2131231736;
    public static int shape_rounded_color_over_on_primary_only = 2131231739;
    public static int shape_rounded_dialog = 2131231742;
    public static int shape_rounded_primary_container = 2131231744;
    public static int shape_rounded_red = 2131231745;
    public static int shape_top_round_background = 2131231752;
    /**
     * tag_house_ad, at 2131231762, is the highest literal, and the fields after it take their
     * values from R and sit outside that ascending run.
     */
    public static int tag_house_ad = 2131231762;
    /**
     * The My News chips' icons, as the build numbers them.
     */
    public static int ic_latest_news_default = R.drawable.ic_latest_news_default;
    /**
     * Like the field above, this one and the two after it are assigned from R.drawable when
     * DrawableIds is initialized, or javac copies them in if R declares them constant. Their
     * numbers change only with R, never with edits to the literals here.
     */
    public static int ic_latest_news_selected = R.drawable.ic_latest_news_selected;
    public static int ic_saved_articles_default = R.drawable.ic_saved_articles_default;
    public static int ic_saved_articles_selected = R.drawable.ic_saved_articles_selected;
}
