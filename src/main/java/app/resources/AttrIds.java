/*
 * Names attribute ids as public static int literals. No field here reads R, so each value stays as
 * written whatever numbers the build assigns. Because the fields are not final, each one is read
 * at run time and any code may reassign it.
 */
package app.resources;

public final class AttrIds {
    public static int alpha = 2130968639;
    public static int discreteSeekBarStyle = 2130969105;
    /**
     * The 21 dsb_ fields form one unbroken run, 2130969146 to 2130969166, one field per number in
     * the listed order.
     */
    public static int dsb_allowTrackClickToDrag = 2130969146;
    public static int dsb_animateEnabledState = 2130969147;
    public static int dsb_autoAdjustIndicatorTextColor = 2130969148;
    public static int dsb_autoIndicatorTextColorDark = 2130969149;
    public static int dsb_autoIndicatorTextColorLight = 2130969150;
    public static int dsb_indicatorColor = 2130969151;
    public static int dsb_indicatorElevation = 2130969152;
    public static int dsb_indicatorFormatter = 2130969153;
    public static int dsb_indicatorPopupEnabled = 2130969154;
    public static int dsb_indicatorSeparation = 2130969155;
    public static int dsb_indicatorTextAppearance = 2130969156;
    public static int dsb_max = 2130969157;
    public static int dsb_min = 2130969158;
    public static int dsb_mirrorForRtl = 2130969159;
    public static int dsb_progressColor = 2130969160;
    public static int dsb_rippleColor = 2130969161;
    public static int dsb_scrubberHeight = 2130969162;
    public static int dsb_thumbSize = 2130969163;
    public static int dsb_trackColor = 2130969164;
    public static int dsb_trackHeight = 2130969165;
    public static int dsb_value = 2130969166;
    /**
     * The font group is not contiguous: fontProviderAuthority at 2130969282 skips 2130969281, and
     * fontStyle at 2130969289 skips 2130969288.
     */
    public static int font = 2130969280;
    public static int fontProviderAuthority = 2130969282;
    public static int fontProviderCerts = 2130969283;
    public static int fontProviderFetchStrategy = 2130969284;
    public static int fontProviderFetchTimeout = 2130969285;
    public static int fontProviderPackage = 2130969286;
    public static int fontProviderQuery = 2130969287;
    public static int fontStyle = 2130969289;
    public static int fontVariationSettings = 2130969290;
    public static int fontWeight = 2130969291;
    public static int ttcIndex = 2130970190;
}
