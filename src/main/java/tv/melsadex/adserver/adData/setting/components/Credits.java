package tv.melsadex.adserver.adData.setting.components;

/** The Credits settings of an ad. */
public class Credits {
}
