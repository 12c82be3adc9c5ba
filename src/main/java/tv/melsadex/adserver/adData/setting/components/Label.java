package tv.melsadex.adserver.adData.setting.components;

/** The Label settings of an ad. */
public class Label {
}
