package com.solrodor.news.ui.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.solrodor.library.utils.FontUtils;

/**
 * Sets its text in the named font (the downloaded icon font, or one in the assets).
 */
public class CustomTypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Context context, String fontName) {
        typeface = FontUtils.getTypeface(context, fontName);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
