// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry serves: the members the app calls,
// written from its callers. Queries take the form "a == $0 AND b.c == $1" (or TRUEPREDICATE).
package io.realm.kotlin.query

import io.realm.kotlin.TypedRealm
import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

class RealmResults<T> internal constructor(items: List<T>) : List<T> by items

class RealmSingleQuery<T : RealmObject> internal constructor(private val query: RealmQuery<T>) {
    fun find(): T? = query.find().firstOrNull()
}

class RealmQuery<T : RealmObject> internal constructor(
    private val realm: TypedRealm,
    private val clazz: KClass<T>,
    private val query: String,
    private val args: List<Any?>,
) {
    private val conditions: List<Pair<List<String>, Any?>> =
        if (query.trim() == "TRUEPREDICATE") emptyList()
        else query.split(Regex("\\s+AND\\s+")).map { condition ->
            val (path, value) = condition.split("==").map { it.trim() }
            require(value.startsWith("$")) { "Unsupported query: $query" }
            path.split('.') to args[value.drop(1).toInt()]
        }

    fun find(): RealmResults<T> = RealmResults(realm.all(clazz).filter { obj -> conditions.all { (path, value) -> read(obj, path) == value } })

    fun first(): RealmSingleQuery<T> = RealmSingleQuery(this)

    private fun read(obj: Any?, path: List<String>): Any? =
        path.fold(obj) { current, name ->
            current?.javaClass?.let { type ->
                generateSequence<Class<*>>(type) { it.superclass }.firstNotNullOfOrNull { c -> c.declaredFields.firstOrNull { it.name == name } }
                    ?.apply { isAccessible = true }?.get(current)
            }
        }
}
