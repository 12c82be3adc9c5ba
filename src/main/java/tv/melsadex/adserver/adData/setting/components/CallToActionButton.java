package tv.melsadex.adserver.adData.setting.components;

/** The CallToActionButton settings of an ad. */
public class CallToActionButton {
}
