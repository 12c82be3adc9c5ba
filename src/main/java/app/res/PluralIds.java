/*
 * Names plural ids: four are fixed literals, and two are copied from the app's R.plurals, so only
 * those two follow the build's numbering.
 */
package app.res;

import com.jaltevio.news.R;

public final class PluralIds {
    public static int subscription_period_days = 2131886084;
    public static int subscription_period_months = 2131886085;
    public static int subscription_period_weeks = 2131886086;
    public static int subscription_period_years = 2131886087;
    public static int term_time = R.plurals.term_time;
    public static int reset_time = R.plurals.reset_time;
}
