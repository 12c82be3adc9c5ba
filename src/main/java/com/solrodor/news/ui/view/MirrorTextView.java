/*
 * Text view that sets its typeface from a font name, either given in XML or passed to loadFont,
 * and looks it up through FontUtils. If the name is empty or the lookup throws, the typeface stays
 * unchanged; a failed lookup is logged.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.solrodor.library.utils.FontUtils;
import com.solrodor.news.ViewAttrs;

import app.logging.AppLogger;

public class MirrorTextView extends AppCompatTextView {

    public static final String TAG = MirrorTextView.class.getSimpleName();

    public MirrorTextView(Context context) {
        // Reads no attributes, so the default typeface stays until loadFont is called.
        super(context);
    }

    public MirrorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttribute(context, attrs);
    }

    public MirrorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttribute(context, attrs);
    }

    private void loadFontAttribute(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrs.Styleable.MirrorTextView);
        // Index 0 of the styleable set is used as a font name. A missing attribute gives null,
        // which loadFont skips.
        String textAppearance = a.getString(0);
        loadFont(context, textAppearance);
        a.recycle();
    }

    /**
     * Returns true only when a non-empty name resolved to a typeface and that typeface was
     * applied. It returns false both for an empty name and for a failed lookup.
     */
    public boolean loadFont(Context context, String fontName) {
        boolean isFontFound = false;
        if(!TextUtils.isEmpty(fontName)) {
            Typeface typeface;
            try {
                typeface = FontUtils.getTypeface(context, fontName);
            } catch (Exception e) {
                AppLogger.error("Font: " + fontName + " not found");
                return isFontFound;
            }
            setTypeface(typeface);
            isFontFound = true;
        }
        return isFontFound;
    }
}
