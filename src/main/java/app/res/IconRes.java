/*
 * Names resource ids as public static int literals that rise in the order listed, from 2131231174
 * to 2131231758. The six ic_entitlement_ ids form one unbroken run, 2131231199 to 2131231204. The
 * fields are not final, so every read happens at run time.
 */
package app.res;

public final class IconRes {
    public static int ic_check = 2131231174;
    public static int ic_entitlement_men_edit = 2131231199;
    public static int ic_entitlement_news_digest = 2131231200;
    public static int ic_entitlement_no_ad = 2131231201;
    public static int ic_entitlement_puzzles = 2131231202;
    public static int ic_entitlement_text_to_speech = 2131231203;
    public static int ic_entitlement_unlimited_articles = 2131231204;
    public static int ic_subscription_done = 2131231503;
    public static int shape_share_app_entitlement_background = 2131231746;
    public static int shape_soft_nag_top = 2131231747;
    public static int subscription_default_dot = 2131231756;
    public static int subscription_selected_dot = 2131231757;
    public static int subscription_tab_selector = 2131231758;
}
