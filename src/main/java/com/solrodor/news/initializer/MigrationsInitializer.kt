/*
 * Startup initializer that gets a dispatcher and a MigrationPodcasts instance injected from the
 * dependency graph. It starts migrate() on that dispatcher and returns the instance at once,
 * without waiting for the migration. It runs after DependencyGraphInitializer.
 */
package com.solrodor.news.initializer

import android.content.Context
import androidx.startup.Initializer
import di.DependencyGraph
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import migration.MigrationPodcasts

class MigrationsInitializer : Initializer<MigrationPodcasts> {
    lateinit var ioContext: CoroutineDispatcher
    lateinit var migrationPodcasts: MigrationPodcasts

    override fun create(context: Context): MigrationPodcasts {
        DependencyGraph.from(context)
            .injectMigrations(this)

        val migrations = migrationPodcasts

        // The scope is not kept, so nothing here can cancel or await the migration, and an
        // exception from migrate() is not thrown from create.
        CoroutineScope(ioContext).launch {
            migrations.migrate()
        }

        return migrations
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(DependencyGraphInitializer::class.java)
    }
}
