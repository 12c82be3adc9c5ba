/*
 * Pairs each attribute id array with index fields that name its slots. For example,
 * SubscriptionPackageView_showOffer = 3 selects 2130969897. The two fields that have no
 * initializer default to 0, the first slot.
 */
package app.res;

public final class StyleableIds {
    public static int SubscriptionPackageView_buttonText;
    public static int SubscriptionPackageView_descriptionText = 1;
    public static int SubscriptionPackageView_offerText = 2;
    public static int SubscriptionPackageView_showOffer = 3;
    public static int SubscriptionPackageView_titleText = 4;
    public static int[] SubscriptionPackageView = new int[] {
            2130968755, 2130969094, 2130969731, 2130969897, 2130970148
    };
    public static int SubscriptionView_shouldDisplayHeader;
    public static int SubscriptionView_trigger = 1;
    public static int[] SubscriptionView = new int[] {
            2130969887, 2130970186
    };
}
