/*
 * A ViewPager that ignores swipes while disabled and turns an IllegalArgumentException from the
 * superclass touch handling into a fixed result.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class DisableableViewPager extends ViewPager {

    public DisableableViewPager(Context context) {
        super(context);
    }

    public DisableableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            // When disabled, the event is reported as consumed and no paging happens. An
            // IllegalArgumentException is likewise answered with true.
            return !this.isEnabled() || super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // Never intercepts while disabled, so child views get the touches. On
            // IllegalArgumentException it returns false.
            return this.isEnabled() && super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
