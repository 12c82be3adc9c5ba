package com.valsalor.dvsdk.utils;

public class VideoBucketsSelectorImpl implements BucketsSelector {
    /**
     * Maps a percentage to a bucket: 0 gives 0, (0,25) gives 1, [25,50) gives 2, [50,75) gives 3,
     * [75,100) gives 4, and 100 gives 5. Negatives, values over 100 and NaN give 12.
     */
    @Override
    public int getBucket(float percent) {
        int index = 0;
        if (percent == 0)
            index = 0;
        else if (0 < percent && percent < 25)
            index = 1;
        else if(25 <= percent && percent < 50)
            index = 2;
        else if (50 <= percent && percent < 75)
            index = 3;
        else if (75 <= percent && percent < 100)
            index = 4;
        else if (percent == 100 )
            index = 5;
        else {
            // out of range
            index = 12;
        }

        return index;
    }
}
