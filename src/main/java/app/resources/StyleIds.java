/*
 * Names nine style ids as int literals. The Compat notification styles sit at 2132083452 to
 * 2132083460 and at 2132083870 to 2132083871, and the two Discrete styles at 2132083883 to
 * 2132083884.
 */
package app.resources;

public final class StyleIds {
    public static int TextAppearance_Compat_Notification = 2132083452;
    public static int TextAppearance_Compat_Notification_Info = 2132083453;
    public static int TextAppearance_Compat_Notification_Line2 = 2132083455;
    public static int TextAppearance_Compat_Notification_Time = 2132083458;
    public static int TextAppearance_Compat_Notification_Title = 2132083460;
    public static int Widget_Compat_NotificationActionContainer = 2132083870;
    public static int Widget_Compat_NotificationActionText = 2132083871;
    public static int Widget_DiscreteIndicatorTextAppearance = 2132083883;
    public static int Widget_DiscreteSeekBar = 2132083884;
}
