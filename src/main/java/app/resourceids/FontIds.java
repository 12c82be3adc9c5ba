/*
 * Names two literal int constants for other code to read.
 */
package app.resourceids;

public final class FontIds {
    public static int roboto_extra_bold = 2131296266;
    public static int roboto_medium = 2131296267;
}
