package tv.melsadex.adserver.adData;

import android.content.Context;

import tv.melsadex.adserver.parser.json.JsonAdData;

/** An ad whose time in the in-app browser is counted (in ticks of the browser's timer). */
public class TrackedAdData extends AdData {

    private int browserTicks;

    public TrackedAdData(JsonAdData data) {
        super(data);
    }

    public void trackBrowserTime(Context context, int ticks) {
        browserTicks = ticks;
    }
}
