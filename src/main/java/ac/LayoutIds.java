package ac;

import com.jaltevio.news.R;

/** Layouts of the gallery screen. */
public final class LayoutIds {
    public static int list_item_photo_gallery = R.layout.list_item_photo_gallery;
}
