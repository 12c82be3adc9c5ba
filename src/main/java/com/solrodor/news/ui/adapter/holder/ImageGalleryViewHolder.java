/*
 * Renders one gallery image with its caption and an optional credit line. The constructor reads
 * two bottom-margin sizes from resources and, when a click listener is given, reports image taps
 * with the adapter position. bind sets the caption, then shows or hides the credit while adjusting
 * the caption's bottom margin. Finally it loads the image through Picasso, resized to dimensions
 * computed from the shared maximum size and the image's own width and height, with a placeholder
 * built from those dimensions.
 */
package com.solrodor.news.ui.adapter.holder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.data.data.ImageContentType;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.gallery.GalleryItemClickListener;
import com.solrodor.news.utils.ImageUtils;
import com.squareup.picasso.Picasso;

public class ImageGalleryViewHolder extends BaseViewHolder<ImageContentType> {

    private final static String TAG = ImageGalleryViewHolder.class.getSimpleName();
    private static int maxImageSize;

    @BindView(R.id.tvImageDescription)
    TextView descriptionTextView;
    @BindView(R.id.ivGalleryImage)
    ImageView galleryImageView;
    @BindView(R.id.tvImageCredits)
    TextView photoCreditsTextView;

    /**
     * Space added under the caption when the credit line is hidden; the dimension is truncated to
     * whole pixels.
     */
    private final int photoCreditsBottomMargin;
    /**
     * The caption's normal bottom margin, which both margin methods compare against to tell which
     * state the layout is in.
     */
    private final int descriptionBottomMargin;

    public ImageGalleryViewHolder(View view, final GalleryItemClickListener listener) {
        super(view);
        photoCreditsBottomMargin = (int) view.getContext().getResources().getDimension(R.dimen.photo_gallery_photo_credits_bottom_margin);
        descriptionBottomMargin = (int) view.getContext().getResources().getDimension(R.dimen.photo_gallery_item_description_bottom_margin);

        if (listener != null) {
            galleryImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so it follows item moves; it may be
                    // RecyclerView.NO_POSITION (-1) while the adapter is changing.
                    int position = getAdapterPosition();
                    listener.onItemClick(v, position);
                }
            });
        }
        ImageUtils.applyTag(TAG, view);
    }

    @Override
    public void bind(ImageContentType imageContentType) {
        descriptionTextView.setText(imageContentType.getCaption());

        // Both branches set margin and visibility because a recycled holder may last have shown an
        // item of the other kind.
        if (TextUtils.isEmpty(imageContentType.getImageCredit())) {
            expandDescriptionMargin();
            photoCreditsTextView.setVisibility(View.GONE);
        } else {
            resetDescriptionMargin();
            photoCreditsTextView.setVisibility(View.VISIBLE);
            photoCreditsTextView.setText("Image: " + imageContentType.getImageCredit());
        }

        int[] imageDimens = ImageUtils.calculateImageSize(itemView.getResources(), maxImageSize, imageContentType.getWidth(), imageContentType.getHeight());

        Picasso.with(galleryImageView.getContext())
                .load(imageContentType.getLink())
                .placeholder(createPlaceholder(imageContentType.getWidth(), imageContentType.getHeight()))
                .resize(imageDimens[0], imageDimens[1])
                .centerInside()
                .into(galleryImageView);

        // setTransitionName exists only from Lollipop on; the image link serves as both the
        // transition name and the view tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            galleryImageView.setTransitionName(imageContentType.getLink());
            galleryImageView.setTag(imageContentType.getLink());
        }
    }

    private void expandDescriptionMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) descriptionTextView.getLayoutParams();
        // Expands only from the normal margin, so two creditless items bound in a row add the
        // extra space once, e.g. 16 + 8 = 24, not 32.
        if (params.bottomMargin == descriptionBottomMargin) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin + photoCreditsBottomMargin);
        }
    }

    private void resetDescriptionMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) descriptionTextView.getLayoutParams();
        if (params.bottomMargin !=  descriptionBottomMargin) {
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, descriptionBottomMargin);
        }
    }

    public Drawable createPlaceholder(int imgWidth, int imgHeight) {
        return ImageUtils.createPlaceholder(galleryImageView.getResources(), galleryImageView.getContext().getTheme(), TAG, imgWidth, imgHeight, R.color.gray_dark);
    }
}
