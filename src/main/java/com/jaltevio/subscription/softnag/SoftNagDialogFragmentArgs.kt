/*
 * Reads the three navigation arguments for the soft nag dialog from a Bundle. All three are
 * required, and a missing key, or a null string, throws IllegalArgumentException with the argument
 * name in the message.
 */
package com.jaltevio.subscription.softnag

import android.os.Bundle
import androidx.navigation.NavArgs

data class SoftNagDialogFragmentArgs(
    val appName: String,
    val count: Int,
    val mappedTerm: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SoftNagDialogFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = SoftNagDialogFragmentArgs::class.java.classLoader
            val __appName : String?
            if (bundle.containsKey("appName")) {
                __appName = bundle.getString("appName")
                // The key can be present but hold null, which the non-null String fields cannot
                // accept.
                if (__appName == null) {
                    throw IllegalArgumentException("Argument \"appName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"appName\" is missing and does not have an android:defaultValue")
            }
            val __count : Int
            if (bundle.containsKey("count")) {
                // There is no null check here because getInt returns a primitive Int.
                __count = bundle.getInt("count")
            } else {
                throw IllegalArgumentException("Required argument \"count\" is missing and does not have an android:defaultValue")
            }
            val __mappedTerm : String?
            if (bundle.containsKey("mappedTerm")) {
                __mappedTerm = bundle.getString("mappedTerm")
                if (__mappedTerm == null) {
                    throw IllegalArgumentException("Argument \"mappedTerm\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mappedTerm\" is missing and does not have an android:defaultValue")
            }
            // Arguments are checked in the order appName, count, mappedTerm, so the first failure
            // reported is the earliest one in that order.
            return SoftNagDialogFragmentArgs(__appName, __count, __mappedTerm)
        }
    }
}
