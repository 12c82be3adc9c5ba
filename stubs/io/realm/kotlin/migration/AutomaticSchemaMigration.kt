// Stand-in for Realm Kotlin (io.realm.kotlin), which no registry serves: the members the app calls,
// written from its callers.
package io.realm.kotlin.migration

fun interface AutomaticSchemaMigration {
    fun migrate(migrationContext: MigrationContext)

    interface MigrationContext {
        val oldSchemaVersion: Long
        val newSchemaVersion: Long
    }
}
