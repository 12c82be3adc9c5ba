package tv.melsadex.utils;

import android.content.Context;

/** Finds the SDK's resources by type and name in the app's resources (0 when there is none). */
public class ResourceUtils {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
