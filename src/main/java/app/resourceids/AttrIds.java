/*
 * Holds named public static int constants for other code to read as AttrIds fields, and the class
 * has no logic. Every value is a literal number except standardTagButtonStyle, which is copied
 * from the app's generated R.attr class.
 */
package app.resourceids;

/**
 * The fields are not final, so javac does not copy their values into callers. Each read fetches
 * the current field, and later reads see any reassignment made elsewhere.
 */
public final class AttrIds {
    public static int colorApprove = 2130968909;
    public static int colorErrorSurface = 2130968918;
    public static int colorOnPrimarySurfaceSecondary = 2130968929;
    public static int colorOnSurfaceDark = 2130968935;
    public static int colorOpinion = 2130968942;
    public static int colorPrimaryOnDark = 2130968951;
    public static int colorPrimaryOnSurface = 2130968952;
    public static int colorSurfaceDark = 2130968968;
    public static int colorSurfaceLight = 2130968971;
    public static int colorSurfaceVariant = 2130968972;
    public static int colorway = 2130968980;
    public static int colorwayDefault = 2130968981;
    public static int colorwayOpinion = 2130968982;
    public static int colorwayOpinionDefault = 2130968983;
    public static int colorwayOpinionVariantFour = 2130968984;
    public static int colorwayOpinionVariantOne = 2130968985;
    public static int colorwayOpinionVariantThree = 2130968986;
    public static int colorwayOpinionVariantTwo = 2130968987;
    public static int colorwaySurface = 2130968988;
    public static int colorwaySurfaceDefault = 2130968989;
    public static int colorwaySurfaceVariantFour = 2130968990;
    public static int colorwaySurfaceVariantOne = 2130968991;
    public static int colorwaySurfaceVariantThree = 2130968992;
    public static int colorwaySurfaceVariantTwo = 2130968993;
    public static int colorwayVariantFour = 2130968994;
    public static int colorwayVariantOne = 2130968995;
    public static int colorwayVariantThree = 2130968996;
    public static int colorwayVariantTwo = 2130968997;
    public static int opinionTagButtonStyle = 2130969740;
    /**
     * This field is set from R.attr rather than from a literal, so it takes whatever value R
     * declares. The literal fields around it rise in value down the list, but this one need not
     * fit that order.
     */
    public static int standardTagButtonStyle = com.jaltevio.news.R.attr.standardTagButtonStyle;
    public static int textFirst = 2130970089;
    public static int textSecond = 2130970103;
    public static int textSizeFirst = 2130970104;
    public static int textSizeSecond = 2130970105;
}
