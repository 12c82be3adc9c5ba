package tv.melsadex.sdk.adContent.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import tv.melsadex.adserver.adData.AdData;
import tv.melsadex.sdk.InReadAd;
import tv.melsadex.sdk.adContent.views.componentView.CloseButtonView;
import tv.melsadex.utils.ResourceUtils;

/** Shows a video ad: its video container and, over it, its controls. */
public class VideoAdView extends AdContentContainer {

    private CloseButtonView closeButton;
    private View controls;
    private AdData adData;

    public VideoAdView(Context context) {
        super(context);
    }

    public void initialize() {
        LayoutInflater.from(getContext()).inflate(ResourceUtils.getIdentifier(getContext(), "layout", "melsadex_video_ad"), this, true);
        closeButton = findViewById(ResourceUtils.getIdentifier(getContext(), "id", "melsadex_close_button"));
        controls = findViewById(ResourceUtils.getIdentifier(getContext(), "id", "melsadex_controls"));
    }

    public void bind(InReadAd ad) {
        setAdData(ad.getAdData());
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
        closeButton.setButton(adData.getSettings().mComponents.mCloseButton);
    }

    public AdData getAdData() {
        return adData;
    }

    public void setControlVisibility(int visibility) {
        controls.setVisibility(visibility);
    }

    @Override
    public CloseButtonView getCloseButton() {
        return closeButton;
    }
}
