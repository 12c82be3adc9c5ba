// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry serves: the members the app calls,
// written from its callers.
package io.realm.kotlin.types.annotations

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
