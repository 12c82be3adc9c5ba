package tv.melsadex.sdk.adContent.video.ui.state;

/** Whether the ad's views save their own state with the instance state. */
public class SaveStateFlags {
    public static boolean enabled = true;
}
