// Stand-in for AirshipConfigOptions of the Urban Airship SDK (com.urbanairship), which no registry
// serves: the members the app calls; no push service is reached.
package com.urbanairship

class AirshipConfigOptions private constructor() {
    class Builder {
        fun build() = AirshipConfigOptions()
    }
}
