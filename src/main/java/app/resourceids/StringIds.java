/*
 * Holds 46 named int constants, literal numbers listed in ascending order, for other code to read
 * as StringIds fields. The fields are ints, not Strings, so the class itself carries no text, and
 * nothing here computes or changes the values.
 */
package app.resourceids;

/**
 * As public static fields that are not final, these are fetched at run time rather than inlined by
 * javac, and any class may overwrite one.
 */
public final class StringIds {
    public static int app_name = 2132017190;
    /**
     * Despite the name, article_detail_time_format is an int like every other field here, as is
     * metered_paywall_date_format below, and no pattern text is stored in this class.
     */
    public static int article_detail_time_format = 2132017216;
    /**
     * button_connection_refresh and button_connection_retry are adjacent values, 2132017250 and
     * 2132017251, yet they are distinct constants, so swapping them changes which number a caller
     * passes.
     */
    public static int button_connection_refresh = 2132017250;
    public static int button_connection_retry = 2132017251;
    public static int button_join = 2132017255;
    public static int button_manage = 2132017256;
    public static int error_article_unavailable_with_retry = 2132017428;
    public static int error_config_description = 2132017430;
    public static int error_no_connection_info_text = 2132017433;
    public static int error_podcast_no_connection_description_text = 2132017434;
    public static int error_podcast_unknown_description_text = 2132017435;
    public static int error_unknown_description = 2132017439;
    public static int error_unknown_title = 2132017440;
    public static int feature_disc_add_topic_primary_text = 2132017505;
    public static int feature_disc_add_topic_secondary_text = 2132017506;
    public static int feature_disc_authors_primary_text = 2132017507;
    public static int feature_disc_authors_secondary_text = 2132017508;
    public static int followed_tags_menu_edit = 2132017526;
    public static int hours = 2132017549;
    public static int houseads_follow_subtitle = 2132017550;
    public static int houseads_follow_title = 2132017551;
    public static int houseads_lightdark_subtitle = 2132017552;
    public static int houseads_lightdark_title = 2132017553;
    public static int houseads_tapatag_subtitle = 2132017554;
    public static int houseads_tapatag_title = 2132017555;
    public static int icons_dynamic_font = 2132017558;
    public static int just_now = 2132017564;
    public static int legal_highlight_privacy = 2132017672;
    public static int legal_highlight_terms = 2132017673;
    public static int legal_warning_terms_conditions = 2132017674;
    public static int loading = 2132017682;
    public static int loading_articles_bottom_text = 2132017683;
    public static int loading_articles_content_desc = 2132017684;
    public static int login_dialog_google_button_text = 2132017690;
    public static int metered_paywall_date_format = 2132017742;
    public static int minutes = 2132017747;
    public static int native_ad_advertisement = 2132017871;
    public static int remove_ads = 2132017997;
    public static int saved_articles_title = 2132018017;
    public static int sections_icon = 2132018032;
    public static int share = 2132018044;
    public static int snackbar_topic_added = 2132018060;
    public static int snackbar_topic_removed = 2132018062;
    public static int toolbar_navigation_content_desc = 2132018195;
    public static int trinity_mirror_format_pattern = 2132018244;
    public static int web_view_error_message = 2132018444;
}
