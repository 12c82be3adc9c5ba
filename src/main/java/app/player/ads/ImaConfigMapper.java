/*
 * Rebuilds a PlayerConfig whose advertising config, read through config.b(), is an IMA or IMA VMAP
 * config. For IMA, a b_2 is built from the schedule; for VMAP, an e_2 is built from the tag. In
 * both cases the SDK settings are first converted by mapSdkSettings. A new PlayerConfig is then
 * built from the old one, with that object passed to b().
 */
package app.player.ads;

import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.jwplayer.a.b.a.a.d_2;
import com.jwplayer.a.b.a.a.e_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.ima.ImaVmapAdvertisingConfig;

/**
 * Converts IMA advertising configs of a player config into their internal counterparts.
 */
public final class ImaConfigMapper {
  /**
   * A null settings object gives null. Otherwise nine values are copied into a d_2 in this
   * constructor order: session ID, PPID, max redirects, language, custom-player restriction,
   * player type, player version, ad-break auto-play and debug mode.
   */
  private static d_2 mapSdkSettings(ImaSdkSettings config) {
    if (config == null) {
      return null;
    }

    return new d_2(
        config.getSessionId(),
        config.getPpid(),
        config.getMaxRedirects(),
        config.getLanguage(),
        config.doesRestrictToCustomPlayer(),
        config.getPlayerType(),
        config.getPlayerVersion(),
        config.getAutoPlayAdBreaks(),
        config.isDebugMode()
    );
  }

  public static PlayerConfig mapAdConfig(PlayerConfig config) {
    if (config.b() instanceof ImaAdvertisingConfig) {
      ImaAdvertisingConfig orig = (ImaAdvertisingConfig) config.b();

      com.jwplayer.a.b.a.a.b_2.b_3 builder = new com.jwplayer.a.b.a.a.b_2.b_3();
      builder.c = orig.getSchedule();
      com.jwplayer.a.b.a.a.b_2.b_3 builder2 = builder.g(mapSdkSettings(orig.getImaSdkSettings()));

      com.jwplayer.a.b.a.a.b_2 newAd = new com.jwplayer.a.b.a.a.b_2(builder2, (byte) 0);
      config = new PlayerConfig.c_2(config).b(newAd).f();

    } else if (config.b() instanceof ImaVmapAdvertisingConfig) {
      ImaVmapAdvertisingConfig orig = (ImaVmapAdvertisingConfig) config.b();

      e_2.b_2 builder = new e_2.b_2();
      builder.c = orig.getTag();
      e_2.b_2 builder2 = builder.g(mapSdkSettings(orig.getImaSdkSettings()));

      e_2 newAd = new e_2(builder2, (byte) 0);
      config = new PlayerConfig.c_2(config).b(newAd).f();
    }

    // Any other advertising type, including null, fails both instanceof checks, so the same config
    // object is returned untouched.
    return config;
  }
}
