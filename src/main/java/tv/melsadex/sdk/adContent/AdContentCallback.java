package tv.melsadex.sdk.adContent;

/** The host that an ad's content reports to. */
public interface AdContentCallback {
}
