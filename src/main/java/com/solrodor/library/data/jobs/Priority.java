package com.solrodor.library.data.jobs;

/**
 * Job priorities; each content job asked for at once takes the next one above the last.
 */
public final class Priority {
    public static int dynamicVeryHigh = 1000;

    private Priority() {
    }
}
