/*
 * Maps a viewability percentage to one of thirteen bucket indexes: exact 0 and exact 100 each get
 * their own bucket, each ten-point band in between gets one, and anything else lands in the last.
 */
package com.valsalor.dvsdk.utils;

public class DisplayBucketsSelectorImpl implements BucketsSelector {

	public int getBucket (float viewabilityPct)
	{
		// Values below 0, above 100 or NaN fail every comparison and fall through to 12; for
		// example 45.5 passes the 40 to 50 test and returns 5.
		if (viewabilityPct == 0) 
			return 0;
		else if (0 < viewabilityPct && viewabilityPct < 10) 
			return 1;
		else if (10 <= viewabilityPct && viewabilityPct < 20) 
			return 2;
		else if (20 <= viewabilityPct && viewabilityPct < 30) 
			return 3;
		else if (30 <= viewabilityPct && viewabilityPct < 40) 
			return 4;
		else if (40 <= viewabilityPct && viewabilityPct < 50) 
			return 5;
		else if (50 <= viewabilityPct && viewabilityPct < 60) 
			return 6;
		else if (60 <= viewabilityPct && viewabilityPct < 70) 
			return 7;
		else if (70 <= viewabilityPct && viewabilityPct < 80) 
			return 8;
		else if (80 <= viewabilityPct && viewabilityPct < 90) 
			return 9;
		else if (90 <= viewabilityPct && viewabilityPct < 100) 
			return 10;
		else if (viewabilityPct == 100) 
			return 11;
		else 								
			return 12;
		
	}
	
}
