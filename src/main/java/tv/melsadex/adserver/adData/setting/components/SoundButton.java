package tv.melsadex.adserver.adData.setting.components;

/** The SoundButton settings of an ad. */
public class SoundButton {
}
