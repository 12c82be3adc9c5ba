package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.widget.FrameLayout;

import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;

/** The view an ad's content is shown in. */
public abstract class AdContentContainer extends FrameLayout {

    public AdContentContainer(Context context) {
        super(context);
    }

    public abstract CloseButtonView getCloseButton();
}
