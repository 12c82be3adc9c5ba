/*
 * Names ten literal int constants, in ascending order from 2131558502 to 2131558812, for other
 * code to read as LayoutIds fields, and the class has no logic.
 */
package app.resourceids;

public final class LayoutIds {
    public static int empty_view = 2131558502;
    public static int general_error_view = 2131558577;
    public static int houseads_light_dark = 2131558580;
    public static int houseads_tap_a_tag = 2131558581;
    public static int houseads_tap_follow = 2131558582;
    public static int mpu_advert_container = 2131558622;
    public static int view_appbar = 2131558756;
    public static int view_rounded_head = 2131558801;
    public static int view_rounded_top = 2131558802;
    public static int view_two_line = 2131558812;
}
