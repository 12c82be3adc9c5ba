package com.appnexus.opensdk;

/**
 * Stand-in for the AppNexus SDK (com.appnexus.opensdk), which no registry serves: what a mediation
 * adapter implements and calls. The AppNexus SDK that would instantiate the adapter by class name is
 * not here; the host (or a test) calls it as that SDK would.
 */
public enum ResultCode {
    INTERNAL_ERROR,
    NETWORK_ERROR,
    UNABLE_TO_FILL
}
