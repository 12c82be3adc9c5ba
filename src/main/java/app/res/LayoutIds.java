package app.res;

import com.jaltevio.news.R;

/**
 * Layout resource ids for inflation. They are non-final, and their values have to match the
 * packaged resources.
 */
public final class LayoutIds {
    public static int dialog_soft_nag = 2131558495;
    public static int dialog_subscription = 2131558496;
    public static int dialog_subscription_error_view = 2131558497;
    public static int dialog_subscription_success_view = 2131558498;
    public static int fragment_subscription_success = 2131558569;
    public static int view_entitlement_item = 2131558760;
    public static int view_registration_entitlement_item = 2131558800;
    public static int view_soft_nag_entitlement_item = 2131558806;
    public static int view_soft_nag_top = 2131558807;
    public static int view_subscription = 2131558808;
    public static int view_subscription_loading_error = 2131558809;
    public static int view_subscription_package = 2131558810;
    public static int view_subscription_subscribed = 2131558811;
    /**
     * Layouts of the splash, welcome and main screens, as the build numbers them.
     */
    public static int activity_splash = R.layout.activity_splash;
    public static int activity_main = R.layout.activity_main;
    public static int general_error_view_initialization = R.layout.general_error_view_initialization;
    public static int view_onboarding_welcome = R.layout.view_onboarding_welcome;
    /**
     * Layouts of the onboarding screen, as the build numbers them.
     */
    public static int view_onboarding_item = R.layout.view_onboarding_item;
    /**
     * The web page screen's layout, as the build numbers it.
     */
    public static int activity_external_link = R.layout.activity_external_link;
}
