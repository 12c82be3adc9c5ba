package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK (com.mopub.mobileads, retired, served by no registry): what a custom
 * event implements and calls. The MoPub SDK that would instantiate the adapter by class name is not
 * here; the host (or a test) calls it as that SDK would.
 */
public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_INVALID_STATE,
    NETWORK_NO_FILL
}
