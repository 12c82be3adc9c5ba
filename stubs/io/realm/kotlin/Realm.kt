// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry serves: the members the app calls,
// written from its callers. Objects are kept in memory for as long as the opened Realm lives.
package io.realm.kotlin

import io.realm.kotlin.migration.AutomaticSchemaMigration
import io.realm.kotlin.query.RealmQuery
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlin.reflect.KClass

enum class UpdatePolicy { ERROR, ALL }

class RealmConfiguration private constructor(
    val schema: Set<KClass<out RealmObject>>,
    val schemaVersion: Long,
) {
    class Builder(private val schema: Set<KClass<out RealmObject>>) {
        private var version = 0L

        fun schemaVersion(version: Long) = apply { this.version = version }

        @Suppress("UNUSED_PARAMETER")
        fun migration(migration: AutomaticSchemaMigration) = apply {}

        fun build() = RealmConfiguration(schema, version)
    }
}

/** What a query and a write both read: the stored objects of each class. */
open class TypedRealm internal constructor(internal val objects: MutableMap<KClass<*>, MutableList<Any>>) {
    fun <T : RealmObject> query(clazz: KClass<T>, query: String = "TRUEPREDICATE", vararg args: Any?): RealmQuery<T> =
        RealmQuery(this, clazz, query, args.toList())

    @Suppress("UNCHECKED_CAST")
    internal fun <T : Any> all(clazz: KClass<T>): List<T> = objects[clazz].orEmpty().toList() as List<T>
}

class MutableRealm internal constructor(objects: MutableMap<KClass<*>, MutableList<Any>>) : TypedRealm(objects) {
    /**
     * Stores [instance] and the objects it links to; with [UpdatePolicy.ALL] an object replaces the
     * stored one with its primary key.
     */
    fun <T : RealmObject> copyToRealm(instance: T, updatePolicy: UpdatePolicy = UpdatePolicy.ERROR): T {
        manageLinks(instance, updatePolicy)
        val stored = objects.getOrPut(instance::class) { mutableListOf() }
        val key = primaryKey(instance)
        @Suppress("UNCHECKED_CAST")
        val existing = stored.firstOrNull { it !== instance && key != null && key.get(it) == key.get(instance) } as T?
        if (existing == null) {
            if (stored.none { it === instance }) stored += instance
            return instance
        }
        if (updatePolicy == UpdatePolicy.ERROR) throw IllegalArgumentException("Object with this primary key already exists")
        // The stored object takes the new values, so whatever links to it sees them.
        instance.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
            it.isAccessible = true
            it.set(existing, it.get(instance))
        }
        return existing
    }

    fun <T : RealmObject> findLatest(obj: T): T? = obj.takeIf { stored -> objects[obj::class]?.any { it === stored } == true }

    fun delete(deleteable: RealmResults<*>) {
        deleteable.forEach { obj -> objects[obj!!::class]?.removeAll { it === obj } }
    }

    fun delete(deleteable: RealmObject) {
        objects[deleteable::class]?.removeAll { it === deleteable }
    }


    /** Stores the objects [instance] links to, and links it to the stored ones. */
    private fun manageLinks(instance: Any, updatePolicy: UpdatePolicy) {
        instance.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach { field ->
            field.isAccessible = true
            when (val value = field.get(instance)) {
                is RealmObject -> field.set(instance, copyToRealm(value, updatePolicy))
                is List<*> -> if (value.any { it is RealmObject }) {
                    field.set(instance, value.map { if (it is RealmObject) copyToRealm(it, updatePolicy) else it })
                }
            }
        }
    }

    private fun primaryKey(instance: Any) =
        instance.javaClass.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
            ?.apply { isAccessible = true }
}

class Realm private constructor(val configuration: RealmConfiguration) : TypedRealm(mutableMapOf()) {
    private val lock = Any()

    /** Runs [block] as one transaction: its changes stand only if it returns. */
    suspend fun <R> write(block: MutableRealm.() -> R): R = synchronized(lock) {
        val draft = objects.mapValuesTo(mutableMapOf()) { it.value.toMutableList() }
        val result = MutableRealm(draft).block()
        objects.clear()
        objects.putAll(draft)
        result
    }

    companion object {
        fun open(configuration: RealmConfiguration): Realm = Realm(configuration)
    }
}
