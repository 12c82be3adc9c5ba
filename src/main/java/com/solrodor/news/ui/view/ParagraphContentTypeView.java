/*
 * Text view for one paragraph of article HTML. setText(String) first checks whether the whole
 * string is a single h1 to h6 element. If it is, the view gets a heading style, a heading size
 * plus extraSize, and the tags are stripped. Otherwise it gets the normal style and link colour.
 * The HTML is then turned into spans by HtmlSpanner, and each link span is swapped for one drawn
 * without an underline. setExtraSize enlarges the current size and reports the resulting style
 * through TopicUtils.
 */
package com.solrodor.news.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import androidx.core.content.res.ResourcesCompat;

import com.solrodor.library.data.data.Item;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.news.R;
import com.solrodor.news.utils.TopicUtils;

import app.logging.AppLogger;
import net.nightwhistler.htmlspanner.HtmlSpanner;

public class ParagraphContentTypeView extends MirrorTextView implements Item {

    /**
     * Added in sp to heading sizes on later setText calls. It is zero until setExtraSize is
     * called.
     */
    private int extraSize;

    public ParagraphContentTypeView(Context context) {
        super(context);
    }

    public ParagraphContentTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParagraphContentTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setText(String html) {
        html = applyHeadingStyle(html);
        HtmlSpanner handler = new HtmlSpanner();
        Spannable spannableText = handler.fromHtml(html);
        replaceUrlSpans(spannableText);
        // Calls the CharSequence overload, not this method, because the argument is a Spannable.
        setText(spannableText);
    }

    private String applyHeadingStyle(String html) {

        if (html == null) {
            html = "";
        } else if (html.matches("(<h1>)(.*)(</h1>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h1);
            setTextSize(CollectionUtils.getDimensionSp(getResources(), R.dimen.paragraph_h1_size)+ extraSize);
            // Keeps only group 2, so "<h1>Title</h1>" becomes "Title" and HtmlSpanner gets no
            // heading tag that could override the size set here.
            html = html.replaceAll("(<h1>)(.*)(</h1>)", "$2");
        } else if (html.matches("(<h2>)(.*)(</h2>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(CollectionUtils.getDimensionSp(getResources(), R.dimen.paragraph_h2_size)+ extraSize);
            html = html.replaceAll("(<h2>)(.*)(</h2>)", "$2");
        } else if (html.matches("(<h3>)(.*)(</h3>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(CollectionUtils.getDimensionSp(getResources(), R.dimen.paragraph_h3_size)+ extraSize);
            html = html.replaceAll("(<h3>)(.*)(</h3>)", "$2");
        } else if (html.matches("(<h4>)(.*)(</h4>)") || html.matches("(<h5>)(.*)(</h5>)") || html.matches("(<h6>)(.*)(</h6>)")) {
            setTextAppearance(getContext(), R.style.Paragraph_h2_h3_h4_h5_h6);
            setTextSize(CollectionUtils.getDimensionSp(getResources(), R.dimen.paragraph_h4_h5_h6_size)+ extraSize);
            html = html.replaceAll("(<h[456]>)(.*)(</h[456]>)", "$2");
        } else {
            // Normal paragraphs get no extraSize here. Their size comes from the style until
            // setExtraSize runs.
            setTextAppearance(getContext(), R.style.Paragraph_normal);
            setLinkTextColor(ResourcesCompat.getColor(getResources(), R.color.primary_dark, getContext().getTheme()));
        }
        return html;
    }

    public static Spannable replaceUrlSpans(Spannable html) {
        // Works in place and returns the same object it was given.
        URLSpan[] currentSpans = html.getSpans(0, html.length(), URLSpan.class);

        if (currentSpans.length == 0)
            return html;

        for (URLSpan span : currentSpans) {
            int start = html.getSpanStart(span);
            int end = html.getSpanEnd(span);

            html.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            // The new span keeps the old URL, start and end; only the underline drawing differs.
            html.setSpan(span, start, end, 0);
        }

        return html;
    }

    public void setExtraSize(int extraSize) {
        this.extraSize = extraSize;
        // getTextSize is in pixels, so it is converted to sp before the addition. Each call adds
        // to the current size: 16sp with 2 becomes 18, and a second call makes 20.
        setTextSize(CollectionUtils.pxToSp((int)getTextSize())+ extraSize);
        reportTextStyle();
    }

    private void reportTextStyle() {
        try {
            // Any exception while building the description, such as a null typeface, is logged as
            // ignored, and the style then goes unreported.
            TopicUtils.describeView(this, TopicUtils.buildTextStyleDescription(
                    String.valueOf(getTextSize()),
                    String.valueOf(getCurrentTextColor()),
                    String.valueOf(getTypeface().getStyle()),
                    this));

        } catch (Exception e) {
            AppLogger.info("ignored");
        }
    }

    @SuppressLint("ParcelCreator")
    private static class URLSpanNoUnderline extends URLSpan {

        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after the superclass has set the link colour and underline, and turns the
            // underline off.
            ds.setUnderlineText(false);
        }
    }
}
