package p9

import io.realm.kotlin.migration.AutomaticSchemaMigration

/**
 * Moves stored objects to the current schema. Every change so far only adds or drops classes and
 * fields, which Realm handles itself, so there is nothing to copy by hand.
 */
class SchemaMigration : AutomaticSchemaMigration {
    override fun migrate(migrationContext: AutomaticSchemaMigration.MigrationContext) = Unit
}
