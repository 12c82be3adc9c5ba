/*
 * Names eighteen literal int constants, in ascending order, for other code to read as ViewIds
 * fields, and the class has no logic.
 */
package app.resourceids;

/**
 * The fields are public, static and not final, so any class can reassign one and later reads see
 * that new number.
 */
public final class ViewIds {
    public static int appbar = 2131361948;
    public static int btnArticleDetailTag = 2131362016;
    public static int btnGeneralErrorRefresh = 2131362045;
    public static int btnSubscription = 2131362082;
    public static int ivBackArrow = 2131362576;
    public static int ivClose = 2131362579;
    public static int ivGeneralError = 2131362592;
    public static int ivValueImage = 2131362624;
    public static int lblTwoLineViewFirstLine = 2131362721;
    public static int lblTwoLineViewSecondLine = 2131362722;
    public static int lblValueSubtitle = 2131362724;
    public static int lblValueTitle = 2131362725;
    public static int mcvAdView = 2131362823;
    public static int pbGeneralError = 2131363026;
    public static int toolbar = 2131363371;
    public static int tvAdTitle = 2131363400;
    public static int tvGeneralErrorDescription = 2131363428;
    public static int viewHeader = 2131363564;
}
