package com.solrodor.library.data.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.news.analytics.AnalyticsHelper;

/**
 * Migrates the previously saved taco ids of the selected tacos to their analytics tags.
 * <p>
 * The first call marks the migration as started; later calls perform it until it succeeds.
 */
public class AnalyticsTrackingIdMigration {

    static final String ANALYTICS_MIGRATION_SHAR_PREF = "analytics_migration_shar_pref";
    static final String MIGRATION_STEP = "current_migration_step";
    static final int MIGRATION_NOT_STATED_YET = -1;
    static final int MIGRATION_PREP = 0;
    static final int MIGRATION_FINISH = 1;

    protected SharedPreferences sharedPreferences;

    /**
     * Migration progress is kept in its own private preferences file, so it survives restarts.
     */
    public AnalyticsTrackingIdMigration(Context context) {
        sharedPreferences = context.getSharedPreferences(ANALYTICS_MIGRATION_SHAR_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Runs over several calls. The first call only records MIGRATION_PREP. Later calls try the
     * migration until it succeeds, and after that every call returns at once.
     */
    public void migrate() {
        if (isMigrationFinished()) {
            //Ok migration has been finished. Do nothing.
            return;
        }
        if (!isMigrationBegin()) {
            //Migration has not been started yet, only mark it as started.
            startMigration();
            return;
        }

        // Progress stays at MIGRATION_PREP, so the next call tries again.
        if (!migrateCode()) {
            //Could not perform migration! Let's try again later.
            return;
        }

        migrationFinish();
    }

    /**
     * Returns false, without touching the tracker, when the selected tacos yield no tags (null or
     * empty).
     */
    private boolean migrateCode() {
        ObjectGraph graph = new ObjectGraph();
        final TacoHelper tacoHelper = graph.getInstance(TacoHelper.class);
        String analyticsTagForSelectedTacos = tacoHelper.getAnalyticsTagForSelectedTacos();
        if (TextUtils.isEmpty(analyticsTagForSelectedTacos)) {
            //could not map analytics tags for taco ids.
            return false;
        }

        graph.getInstance(AnalyticsHelper.class)
                .getTracker()
                .saveTrackedTags(analyticsTagForSelectedTacos);

        //migration succeeded
        return true;
    }

    /**
     * Marks the migration as started.
     */
    private void startMigration() {
        sharedPreferences
                .edit()
                .putInt(MIGRATION_STEP, MIGRATION_PREP)
                .apply();
    }

    /**
     * Migration has been finished.
     */
    public void migrationFinish() {
        // Skips a redundant preferences write when already finished.
        if (isMigrationFinished()) {
            return;
        }
        sharedPreferences
                .edit()
                .putInt(MIGRATION_STEP, MIGRATION_FINISH)
                .apply();
    }

    boolean isMigrationFinished() {
        return getCurrentMigrationStep() == MIGRATION_FINISH;
    }

    boolean isMigrationBegin() {
        return getCurrentMigrationStep() != MIGRATION_NOT_STATED_YET;
    }

    /**
     * A missing key reads as MIGRATION_NOT_STATED_YET (-1).
     */
    private int getCurrentMigrationStep() {
        return sharedPreferences.getInt(
                MIGRATION_STEP,
                MIGRATION_NOT_STATED_YET);
    }

}
