/*
 * Names four literal int constants, and none of the fields is a boolean.
 */
package app.resourceids;

public final class BoolIds {
    public static int is_10inch_tablet = 2131034120;
    public static int is_7inch_tablet = 2131034121;
    public static int is_light_mode = 2131034122;
    public static int is_tablet = 2131034123;
}
