package com.solrodor.news.ui.view;

import android.view.View;

/**
 * An article's cover block as its holder drives it: the image or a view in its place, its icon,
 * title and caption, and the note when the content is not available.
 */
public interface CoverContract {
    void setCaption(String text, String caption);

    void hideCaption();

    void showCaption();

    void hideTitle();

    void showTitle();

    void setTitleText(String title);

    void setCoverView(View newView);

    void showCoverImage();

    void showNotAvailableMessage();

    void hideCoverIcon();

    void hideNotAvailableMessage();

    void setCoverIcon(int resId);

    void loadImage(String imageUrl, int width, int height);

    void clearImage();

    void showPlaceholderLogo();
}
