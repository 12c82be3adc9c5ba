// Stand-in for UAirship and AirshipConfigOptions of the Urban Airship SDK (com.urbanairship), which no
// registry serves: the members the app calls. Take-off keeps the options; no push service is reached.
package com.urbanairship

import android.app.Application

class UAirship private constructor(private val options: AirshipConfigOptions) {
    companion object {
        private var shared: UAirship? = null

        @JvmStatic
        fun takeOff(application: Application, options: AirshipConfigOptions) {
            shared = UAirship(options)
        }
    }
}

class AirshipConfigOptions private constructor(private val appKey: String?, private val appSecret: String?) {
    class Builder {
        private var appKey: String? = null
        private var appSecret: String? = null

        fun setAppKey(appKey: String) = apply { this.appKey = appKey }

        fun setAppSecret(appSecret: String) = apply { this.appSecret = appSecret }

        fun build() = AirshipConfigOptions(appKey, appSecret)
    }
}
