package tv.melsadex.sdk.adContent;

import android.graphics.drawable.Drawable;

/** Ad content that shows over a background of its own. */
public interface BackgroundAdContent {
    Drawable getAdBackground();
}
