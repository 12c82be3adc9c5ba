/*
 * Names four literal int constants, in ascending order, for other code to read as IntegerIds
 * fields.
 */
package app.resourceids;

public final class IntegerIds {
    public static int content_phone_span_size = 2131427336;
    public static int content_tablet_span_size = 2131427337;
    public static int feature_content_phone_span_size = 2131427343;
    public static int feature_content_tablet_span_size = 2131427344;
}
