/*
 * Carries the state of one resize request and hands the outcome back to the AdView that asked for
 * it, passing the stored slot, bounds and resize flag along with the success flag and the next
 * ad's desired size.
 */
package com.garrotor.advert;

import com.garrotor.advert.vrvtypes.ResizeBounds;

import java.lang.ref.WeakReference;

public class CompletionHandler {

    private final WeakReference<AdView> adViewRef;
    private final ResizeBounds resizeBounds;
    private final boolean allowResize;
    private final String slotId;

    CompletionHandler(String slotId, AdView adView, ResizeBounds resizeBounds, boolean allowResize) {
        this.slotId = slotId;
        this.adViewRef = new WeakReference<AdView>(adView);
        this.resizeBounds = resizeBounds;
        this.allowResize = allowResize;
    }

    public void complete(boolean success, ResizeBounds nextAdDesiredResize) {
        if (adViewRef != null && adViewRef.get() != null) {
            adViewRef.get().onResizeCompleted(slotId, success, nextAdDesiredResize, resizeBounds, allowResize);
        }
    }
}
