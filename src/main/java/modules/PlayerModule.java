package modules;

/**
 * An optional part of the player, present when its library's class is on the class path.
 */
public enum PlayerModule {
    IMA("com.google.ads.interactivemedia.v3.api.ImaSdkFactory"),
    CHROMECAST("com.google.android.gms.cast.framework.CastContext");

    final String className;

    PlayerModule(String className) {
        this.className = className;
    }
}
