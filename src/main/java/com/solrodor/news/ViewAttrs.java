package com.solrodor.news;

/**
 * The older app's custom views' attributes.
 */
public final class ViewAttrs {
    private ViewAttrs() {
    }

    public static final class Styleable {
        public static final int[] MirrorTextView = R.styleable.MirrorTextView;
        public static final int[] BulletWithTextView = R.styleable.BulletWithTextView;
        public static final int[] MediaCaptionView = R.styleable.MediaCaptionView;

        private Styleable() {
        }
    }
}
