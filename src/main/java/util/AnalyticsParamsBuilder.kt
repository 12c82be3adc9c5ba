package util

import android.os.Bundle

/** Builds an analytics event's parameters. */
class AnalyticsParamsBuilder {
    private val bundle = Bundle()

    fun addString(key: String, value: String?) = apply { bundle.putString(key, value) }
    fun addInt(key: String, value: Int) = apply { bundle.putInt(key, value) }
    fun build(): Bundle = bundle
}
