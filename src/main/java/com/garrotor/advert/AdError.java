package com.garrotor.advert;

/**
 * Why an ad request failed.
 */
public enum AdError {
    NETWORK_ERROR,
    INVALID_RESPONSE
}
