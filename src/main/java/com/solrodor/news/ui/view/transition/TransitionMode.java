package com.solrodor.news.ui.view.transition;

/**
 * How a screen opens the next: with the tapped image as a shared element, or plainly.
 */
public enum TransitionMode {
    SHARED_ELEMENTS, NONE
}
