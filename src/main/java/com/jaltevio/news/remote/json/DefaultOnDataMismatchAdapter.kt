package com.jaltevio.news.remote.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import timber.log.Timber

/**
 * Reads a value with the next adapter and, when the JSON does not fit its type, gives
 * [defaultValue] instead of failing.
 */
class DefaultOnDataMismatchAdapter<T> private constructor(
    private val delegate: JsonAdapter<T>,
    private val defaultValue: T,
    private val logMismatch: Boolean,
) : JsonAdapter<T>() {

    override fun fromJson(reader: JsonReader): T? {
        val value = reader.readJsonValue()
        return try {
            delegate.fromJsonValue(value)
        } catch (e: JsonDataException) {
            if (logMismatch) Timber.w(e, "Using the default for mismatched data")
            defaultValue
        }
    }

    override fun toJson(writer: JsonWriter, value: T?) = delegate.toJson(writer, value)

    companion object {
        fun <T> newFactory(type: Class<T>, defaultValue: T, logMismatch: Boolean): Factory =
            object : Factory {
                override fun create(requestedType: java.lang.reflect.Type, annotations: Set<Annotation>, moshi: com.squareup.moshi.Moshi): JsonAdapter<*>? {
                    if (annotations.isNotEmpty() || Types.getRawType(requestedType) != type) return null
                    return DefaultOnDataMismatchAdapter(moshi.nextAdapter<T>(this, type, annotations), defaultValue, logMismatch)
                }
            }
    }
}
