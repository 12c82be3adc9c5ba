package tv.melsadex.adserver.adData.setting.components;

/** The EndScreen settings of an ad. */
public class EndScreen {
}
