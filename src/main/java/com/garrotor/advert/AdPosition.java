package com.garrotor.advert;

/**
 * Where on the screen an ad shows.
 */
public enum AdPosition {
    UNKNOWN,
    HEADER,
    INLINE,
    FOOTER
}
