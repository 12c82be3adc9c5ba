// Stand-in for SdkInitializationListener of the Prebid Mobile SDK, which no registry serves: told how
// the SDK's set-up ended.
package org.prebid.mobile.rendering.listeners

import org.prebid.mobile.api.data.InitializationStatus

fun interface SdkInitializationListener {
    fun onInitializationComplete(status: InitializationStatus)
}
