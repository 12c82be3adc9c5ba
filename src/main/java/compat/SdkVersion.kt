package compat

import android.os.Build

object SdkVersion {
    fun isAtLeast(version: Int): Boolean = Build.VERSION.SDK_INT >= version
}
