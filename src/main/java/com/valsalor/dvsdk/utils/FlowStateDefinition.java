/*
 * Enumerates four ad flow states and turns a stored integer back into one of them.
 */
package com.valsalor.dvsdk.utils;

public enum FlowStateDefinition {

	adLoadedDef,
	adStartedDef,
	adStoppedDef,
	adPausedDef;
	
    public static FlowStateDefinition fromInteger(int viewabilityStateNum)
    {
        // Codes 0 to 3 follow declaration order; any other value, such as 7 or -1, falls back to
        // adStoppedDef.
        switch(viewabilityStateNum)
        {
        	case 0:
        		return adLoadedDef;
        	case 1:
        		return adStartedDef;
        	case 2:
        		return adStoppedDef;
        	case 3:
        		return adPausedDef;
          
        }
        return adStoppedDef;
    }
}
