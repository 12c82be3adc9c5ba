package modules;

import android.content.Context;

public final class ModuleChecker {

    private ModuleChecker() {
    }

    public static boolean isSupported(Context context, PlayerModule module, ModulePolicy policy) {
        if (policy == ModulePolicy.INVALID) {
            return true;
        }
        try {
            Class.forName(module.className, false, context.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
