/*
 * Builds the cover header of an article: a cover image with a cover icon, an optional replacement
 * view such as a gallery, a caption, a title and a "content not available" message. setCoverView
 * inserts a custom view into the frame directly after the image and hides the image.
 * showCoverImage removes that view again and shows the image. Hiding the caption or the title
 * replaces its space with a media_caption_margin margin, and showing it resets the margin to 0.
 * loadImage sends Picasso straight into the image view, while the Target callbacks set the image
 * and a test tag when this view itself is used as the Picasso target.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.news.R;
import com.solrodor.news.utils.ImageUtils;
import com.solrodor.news.utils.TopicUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class ArticleContentCoverView extends LinearLayout implements CoverContract, Target {

    private static final String TAG = ArticleContentCoverView.class.getSimpleName();

    @BindView(R.id.photo_gallery_cover_ImageView)
    ImageView imageView;

    @BindView(R.id.article_cover_frame_layout)
    FrameLayout coverFrameLayout;

    @BindView(R.id.cover_image_icon)
    ImageView coverImageIcon;

    @BindView(R.id.media_caption_view)
    MediaCaptionView mediaCaptionView;

    @BindView(R.id.photo_gallery_title_TextView)
    TextView titleTextView;

    @BindView(R.id.content_not_available_message)
    MirrorTextView contentNotAvailableView;

    public ArticleContentCoverView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // These LayoutParams are this LinearLayout's own type, which is the only type the margin
        // setters change.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_article_cover_content_type, this);
        ButterKnife.bind(this);

        // Tags this view with TAG for ImageUtils.
        ImageUtils.applyTag(TAG, this);

        setPadding(getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.lead_cover_image_padding),
                getPaddingRight(),
                getBottom());
    }

    public void applyBottomMargin() {
        setLayoutBottomMargin(getResources().getDimensionPixelSize(R.dimen.media_caption_margin));
    }

    public void resetBottomMargin() {
        setLayoutBottomMargin(0);
    }

    private void setLayoutBottomMargin(int bottomMargin) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Margins are changed only when the current params are LinearLayout.LayoutParams. With any
        // other params type the call does nothing. Reassigning the params makes the view lay out
        // again.
        if (layoutParams != null && layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).bottomMargin = bottomMargin;
            setLayoutParams(layoutParams);
        }
    }

    public void applyTopMargin() {
        setLayoutTopMargin(getResources().getDimensionPixelSize(R.dimen.media_caption_margin));
    }

    public void resetTopMargin() {
        setLayoutTopMargin(0);
    }

    private void setLayoutTopMargin(int topMargin) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null && layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).topMargin = topMargin;
            setLayoutParams(layoutParams);
        }
    }

    @Override public void setCaption(String text, String caption) {
        mediaCaptionView.setIconText(text);
        mediaCaptionView.setIconCaption(caption);
    }

    @Override public void hideCaption() {
        mediaCaptionView.setVisibility(GONE);
        // With the caption gone, a bottom margin keeps the spacing below the cover.
        applyBottomMargin();
    }

    @Override public void showCaption() {
        mediaCaptionView.setVisibility(VISIBLE);
        resetBottomMargin();
    }

    @Override public void hideTitle() {
        titleTextView.setVisibility(GONE);
        // With the title gone, a top margin keeps the spacing above the cover.
        applyTopMargin();
    }

    @Override public void showTitle() {
        titleTextView.setVisibility(VISIBLE);
        resetTopMargin();
    }

    @Override public void setTitleText(String title) {
        titleTextView.setText(title);
    }

    @Override public void setCoverView(View newView) {
        // Detaches newView from its current parent first, because a view can be added to only one
        // parent.
        ViewParent parent = newView.getParent();
        ViewGroup viewGroup = (ViewGroup) parent;
        if (viewGroup != null) {
            viewGroup.removeView(newView);
        }

        imageView.setVisibility(GONE);

        // The slot directly after the image view holds the custom cover. If the view there has the
        // same class as newView, it is removed, so repeated calls with the same view type replace
        // the cover instead of stacking copies.
        int imageIndex = coverFrameLayout.indexOfChild(imageView);
        View existingView = coverFrameLayout.getChildAt(imageIndex + 1);

        if (existingView.getClass().equals(newView.getClass())) {
            coverFrameLayout.removeView(existingView);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        coverFrameLayout.addView(newView, imageIndex + 1, params);
    }

    @Override public void showCoverImage() {
        int index = coverFrameLayout.indexOfChild(imageView);
        // The child after the image is removed unless it is the not-available message or the cover
        // icon. That leaves only a view added by setCoverView to be removed.
        View photoCarousel = coverFrameLayout.getChildAt(index + 1);

        switch (photoCarousel.getId()) {
            case R.id.content_not_available_message:
            case R.id.cover_image_icon:
                break;
            default:
                coverFrameLayout.removeView(photoCarousel);
        }

        imageView.setVisibility(VISIBLE);
    }

    @Override public void showNotAvailableMessage() {
        imageView.setImageDrawable(ImageUtils.createPlaceholder(getResources(), getContext().getTheme()));
        contentNotAvailableView.setVisibility(VISIBLE);
    }

    @Override public void hideCoverIcon() {
        coverImageIcon.setVisibility(GONE);
    }

    @Override public void hideNotAvailableMessage() {
        contentNotAvailableView.setVisibility(GONE);
    }

    @Override public void setCoverIcon(int resId) {
        coverImageIcon.setVisibility(VISIBLE);
        coverImageIcon.setImageResource(resId);
    }

    @Override public void loadImage(String imageUrl, int width, int height) {
        Drawable placeHolder = createPlaceholder(width, height);

        // Picasso loads straight into imageView, so the Target callbacks below are not used by
        // this call. The placeholder is sized to the given width and height.
        Picasso.with(getContext())
                .load(imageUrl)
                .placeholder(placeHolder)
                .into(imageView);
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
        // On success the test tag is replaced, so the image no longer carries the placeholder tag.
        TopicUtils.setTestTag(imageView, "");
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        imageView.setImageDrawable(placeHolderDrawable);
        TopicUtils.setTestTag(imageView, TopicUtils.tagFor("placeholder"));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
        imageView.setImageDrawable(errorDrawable);
        TopicUtils.setTestTag(imageView, TopicUtils.tagFor("placeholder"));
    }

    @Override
    public void clearImage() {
        // Passes a null URL and a 0x0 placeholder, so the image view is left showing only the
        // empty placeholder.
        loadImage(null, 0, 0);
    }

    @Override public void showPlaceholderLogo() {
        Picasso
                .with(getContext())
                .load(R.drawable.placeholder_logo_black_large)
                .into(imageView);

        TopicUtils.setTestTag(imageView, TopicUtils.tagFor("placeholder"));
    }

    public boolean isNotAvailableShown() {
        // isShown is true only when this message and every ancestor are visible.
        return contentNotAvailableView.isShown();
    }

    public Drawable createPlaceholder(int width, int height) {
        return ImageUtils.createPlaceholder(getResources(),
                getContext().getTheme(),
                TAG,
                width,
                height,
                R.color.placeholder_color);
    }

    /**
     * Used for shared-element transitions.
     */
    public ImageView getCoverImageIconView() {
        return coverImageIcon;
    }

    public MediaCaptionView getMediaCaptionView() {
        return mediaCaptionView;
    }
}
