package tv.melsadex.adserver.adData.setting.components;

/** The BrandLogo settings of an ad. */
public class BrandLogo {
}
