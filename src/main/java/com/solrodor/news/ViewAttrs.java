package com.solrodor.news;

/**
 * The older app's custom views' attributes.
 */
public final class ViewAttrs {
    private ViewAttrs() {
    }

    public static final class Styleable {
        public static final int[] MirrorTextView = R.styleable.MirrorTextView;

        private Styleable() {
        }
    }
}
