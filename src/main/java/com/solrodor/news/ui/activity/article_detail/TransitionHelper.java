package com.solrodor.news.ui.activity.article_detail;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;

/**
 * The shared-element transitions between a teaser and its article.
 */
public final class TransitionHelper {
    private TransitionHelper() {
    }

    public static final class Transitions {
        private Transitions() {
        }

        /** The teaser's image moves to the article; the labels given stay where they are. */
        public static Transition exit(View... labels) {
            return imageOnly(labels);
        }

        public static Transition reenter(View... labels) {
            return imageOnly(labels);
        }

        private static Transition imageOnly(View... labels) {
            TransitionSet set = new TransitionSet()
                    .addTransition(new ChangeBounds())
                    .addTransition(new ChangeImageTransform());
            for (View label : labels) {
                if (label != null) {
                    set.excludeTarget(label, true);
                }
            }
            return set;
        }
    }
}
