package com.solrodor.library.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.solrodor.library.data.data.ServerImageContentType;

import java.util.Collections;
import java.util.List;

/**
 * Chooses an image alternate sized for this device's screen width, measured once at construction.
 */
public class ImageAlternatesUtil {

    private int width;

    public ImageAlternatesUtil(Context context) {
        width = getScreenSize(context).x;
    }

    public ServerImageContentType.Alternate selectAlternate(List<ServerImageContentType.Alternate> alternateList) {
        return findAlternateForWidth(alternateList, width);
    }

    /**
     * Picks the alternate to use for the given width.
     *
     * @param width      Screen width (px)
     */
    protected static ServerImageContentType.Alternate findAlternateForWidth(List<ServerImageContentType.Alternate> alternates, int width) {
        if (CollectionUtils.isEmpty(alternates)) {
            return null;
        }
        if (CollectionUtils.isEmpty(alternates)) {
            return null;
        }
        Collections.sort(alternates);
        int selected = 0;
        int maxAlternativesSize = alternates.size();
        for (int i = 0; i < maxAlternativesSize; i++) {
            // Keep the last sorted alternate that is still wider than the given width
            if (alternates.get(i).getWidth() > width) {
                selected = i;
            } else {
                break;
            }
        }
        return alternates.get(selected);
    }

    // Helper get screen size in pixels
    private static Point getScreenSize(Context mContext) {
        Point size = new Point(0, 0);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getSize(size);
        return size;
    }

}
