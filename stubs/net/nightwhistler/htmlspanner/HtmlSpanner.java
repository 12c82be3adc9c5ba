package net.nightwhistler.htmlspanner;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Stands in for HtmlSpanner (net.nightwhistler.htmlspanner, not served): the platform's HTML
 * reader turns the markup into spans.
 */
public class HtmlSpanner {
    public Spannable fromHtml(String html) {
        return new SpannableString(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
