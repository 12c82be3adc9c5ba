package tv.melsadex.sdk.adContent.util;

public interface CountdownListener {
    void onCountdownFinished();
}
