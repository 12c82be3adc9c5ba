package com.jaltevio.news.remote.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Reads a [baseType] as the subtype that its label maps to; the [KeyLocator] finds the label in the
 * JSON object, and a label with no mapping goes to the default factory.
 */
class GenericPolymorphicJsonAdapterFactory private constructor(
    private val baseType: Class<*>,
    private val keyLocator: KeyLocator,
    private val lenient: Boolean,
    private val subtypes: Map<String, Class<*>>,
    private val defaultFactory: ((String?) -> Any)?,
) : JsonAdapter.Factory {

    interface KeyLocator {
        fun find(jsonObject: Map<String, Any>): String
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (annotations.isNotEmpty() || Types.getRawType(type) != baseType) return null
        val adapters = subtypes.mapValues { (_, subtype) -> moshi.adapter(subtype).let { if (lenient) it.lenient() else it } }
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                @Suppress("UNCHECKED_CAST")
                val jsonObject = reader.readJsonValue() as Map<String, Any>
                val label = keyLocator.find(jsonObject)
                val adapter = adapters[label] ?: return defaultFactory?.invoke(label)
                return adapter.fromJsonValue(jsonObject)
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                @Suppress("UNCHECKED_CAST")
                (moshi.adapter(value!!.javaClass) as JsonAdapter<Any>).toJson(writer, value)
            }
        }
    }

    class Builder(private val baseType: Class<*>) {
        private var keyLocator: KeyLocator? = null
        private var lenient = false
        private val subtypes = mutableMapOf<String, Class<*>>()
        private var defaultFactory: ((String?) -> Any)? = null

        fun setKey(keyLocator: KeyLocator) = apply { this.keyLocator = keyLocator }

        fun setLenient(lenient: Boolean) = apply { this.lenient = lenient }

        fun map(label: String, subtype: Class<*>) = apply { subtypes[label] = subtype }

        fun setDefaultFactoryForUnKnownType(factory: (String?) -> Any) = apply { defaultFactory = factory }

        fun build() = GenericPolymorphicJsonAdapterFactory(baseType, keyLocator!!, lenient, subtypes.toMap(), defaultFactory)
    }
}
