package com.google.android.youtube.player;

/**
 * Stands in for the YouTube Android Player API's initialisation errors.
 */
public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
