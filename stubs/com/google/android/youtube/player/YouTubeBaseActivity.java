package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stands in for the YouTube Android Player API's base activity (the API's jar is on no registry).
 */
public class YouTubeBaseActivity extends Activity {
}
