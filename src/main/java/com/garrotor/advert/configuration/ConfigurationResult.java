package com.garrotor.advert.configuration;

/** A configuration fetch's outcome: status 0 with the configuration, 1 when nothing was asked (no keyword), -1 on failure. */
public final class ConfigurationResult {

    private final int status;
    private final AppConfiguration configuration;
    private final long retryAfter;

    ConfigurationResult(int status, AppConfiguration configuration, long retryAfter) {
        this.status = status;
        this.configuration = configuration;
        this.retryAfter = retryAfter;
    }

    public int getStatus() { return status; }
    public AppConfiguration getConfiguration() { return configuration; }
    /** Seconds the server asked to wait (Retry-After), or 0. */
    public long getRetryAfter() { return retryAfter; }
}
