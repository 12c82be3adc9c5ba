/*
 * Caption text view that sets its own padding, colours and text size from resources. It can prefix
 * the caption with an icon string drawn in its own font and size. The icon string and font name
 * come from XML attributes, and setIconText can replace the string later. setIconCaption joins
 * icon and caption and styles only the icon part.
 */
package com.solrodor.news.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.solrodor.news.R;
import com.solrodor.news.ViewAttrs;
import com.solrodor.news.ui.view.font.CustomTypefaceSpan;
import com.solrodor.news.utils.TopicUtils;

public class MediaCaptionView extends AppCompatTextView {

    private String iconText;
    private String fontName;

    public MediaCaptionView(Context context) {
        // This constructor skips init, so no style, attributes or view description are applied,
        // and iconText and fontName stay null until set.
        super(context);
    }

    public MediaCaptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MediaCaptionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @SuppressLint("SetTextI18n")
    private void init(AttributeSet attrs) {
        readAttributes(attrs);
        // Attributes are read first. applyStyle then replaces any padding, colours and text size
        // the XML set.
        applyStyle();
        TopicUtils.describeView(this, "image_caption");

        if (isInEditMode()) {
            setText("This is a media caption");
        }
    }

    private void applyStyle() {
        int desc_side_margin = getResources().getDimensionPixelSize(R.dimen.media_caption_description_side_margins);
        int desc_space_between_image_top_description = getResources().getDimensionPixelSize(R.dimen.media_caption_space_between_image_and_description);
        // The side margin is used for both start and end, and the image spacing for both top and
        // bottom.
        setPaddingRelative(desc_side_margin, desc_space_between_image_top_description, desc_side_margin, desc_space_between_image_top_description);

        setBackgroundColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.article_authors_bg_color,
                        getContext().getTheme()));

        setTextColor(
                ResourcesCompat.getColor(
                        getResources(),
                        R.color.article_detail_caption_text_color,
                        getContext().getTheme()));

        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.media_caption_description_text_font_size));
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, ViewAttrs.Styleable.MediaCaptionView);
        // Index 1 holds the font name and index 0 the icon text. Each is null when its attribute
        // is absent.
        fontName = a.getString(1);
        iconText = a.getString(0);
        a.recycle();
    }

    public void setIconCaption(String caption) {

        int iconSize = (int) getResources().getDimensionPixelSize(R.dimen.media_caption_icon_size);
        String textWithCaption = iconText + " " + caption;
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(textWithCaption);

        CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(getContext(), fontName);
        // false means iconSize is in pixels, which matches getDimensionPixelSize.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(iconSize, false);
        // For example, iconText "AB" and caption "Photo" give "AB Photo". Both spans cover indexes
        // 0 to 2, the icon only, while the space and the caption keep the view's style. iconText
        // must be non-null here, since its length sets the span end.
        ssbuilder.setSpan(customTypefaceSpan, 0, iconText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssbuilder.setSpan(absoluteSizeSpan, 0, iconText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        this.setText(ssbuilder);
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }
}
