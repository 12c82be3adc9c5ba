// Stand-in for InitializationStatus of the Prebid Mobile SDK (org.prebid.mobile.api.data), which no
// registry serves: how the SDK's set-up ended.
package org.prebid.mobile.api.data

enum class InitializationStatus { SUCCEEDED, SERVER_STATUS_WARNING, FAILED }
