// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry serves: the members the app calls,
// written from its callers.
package io.realm.kotlin.types

/** Marks a class whose objects a Realm stores. */
interface RealmObject
