package ac;

import com.jaltevio.news.R;

/** View ids of the gallery and photo screens. */
public final class ViewIds {
    public static int rvPhotoGallery = R.id.rvPhotoGallery;
    public static int ivGalleryImage = R.id.ivGalleryImage;
    public static int tvImageCredits = R.id.tvImageCredits;
    public static int tvImageDescription = R.id.tvImageDescription;
    public static int ivClose = R.id.ivClose;
    public static int ivImage = R.id.ivImage;
    public static int tvPhotoDescription = R.id.tvPhotoDescription;
}
