package com.valsalor.dvsdk.managers;

/**
 * An interface for counting how much time the {@link android.view.View} is in specific view states.
 */
public interface BucketsManager {
    /**
     * The minimum viewability percentage.
     */
    float IAB_MINIMUM_VIEWABILITY_PERCENTAGE = 50f;

    /**
     * Record a portion of time to the matching buckets, depending on the current view state.
     *
     * @param percentage The viewability percentage of the view.
     * @param visible    Whether the view is visible.
     * @param buckets    The buckets value to use.
     * @return True if the view was recorded. False otherwise.
     */
    boolean recordBuckets(float percentage, boolean visible, int buckets);

    /**
     * Send the current bucket values.
     *
     * @param sendATime          The time value to send.
     * @param bucketsType        The enum representing what type of buckets is being sent.
     * @param requestAdditionals The additional flags to send.
     */
    void sendBuckets(int sendATime, BucketsType bucketsType, String requestAdditionals);

    /**
     * The type of buckets to send.
     */
    public static enum BucketsType {
        /**
         * Declaration order matches the integers in fromInteger, so reordering the constants would
         * break that mapping.
         */
        DisplayBuckets,
        FirstQuartileVideoBuckets,
        MidQuartileVideoBuckets,
        ThirdQuartileVideoBuckets,
        CompleteVideoBuckets,
        VolumeChangedBuckets,
        DurationChangedBuckets;

        /**
         * Maps 0 to 6 onto the constants in order. Any other value, including negatives, falls
         * back to DisplayBuckets rather than throwing.
         */
        public static BucketsType fromInteger(int x) {
            switch (x) {
                case 0:
                    return DisplayBuckets;
                case 1:
                    return FirstQuartileVideoBuckets;
                case 2:
                    return MidQuartileVideoBuckets;
                case 3:
                    return ThirdQuartileVideoBuckets;
                case 4:
                    return CompleteVideoBuckets;
                case 5:
                    return VolumeChangedBuckets;
                case 6:
                    return DurationChangedBuckets;
            }
            return DisplayBuckets;
        }
    }

    /**
     * @return The accumulated viewable time in landscape.
     */
    long getViewableLandscapeAccumulation();

    /**
     * @return The accumulated viewable time in portrait.
     */
    long getViewablePortraitAccumulation();

    /**
     * @return The accumulated total time in landscape.
     */
    long getTotalLandscapeAccumulation();

    /**
     * @return The accumulated total time in portrait.
     */
    long getTotalPortraitAccumulation();
}
