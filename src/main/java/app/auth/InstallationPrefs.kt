package app.auth

import android.content.Context

/**
 * Keeps the installation's flags and counters in the app's shared preferences.
 */
class InstallationPrefs(context: Context) : InstallationStore {
    private val prefs = context.getSharedPreferences("installation", Context.MODE_PRIVATE)

    override fun getFirstLaunch(): Boolean = getAppLaunchCount() == 0

    override fun getUpgraded(): Boolean = prefs.getBoolean(KEY_UPGRADED, false)

    override fun getMigrationNeeded(): Boolean = prefs.getBoolean(KEY_MIGRATION_NEEDED, false)

    override fun setMigrationNeeded() = prefs.edit().putBoolean(KEY_MIGRATION_NEEDED, true).apply()

    override fun getDebugMode(): Boolean = prefs.getBoolean(KEY_DEBUG_MODE, false)

    override fun getInstallationId(): String = prefs.getString(KEY_INSTALLATION_ID, null).orEmpty()

    override fun hasInstallationId(): Boolean = prefs.contains(KEY_INSTALLATION_ID)

    override fun setInstallationId(installationIdentifier: String) =
        prefs.edit().putString(KEY_INSTALLATION_ID, installationIdentifier).apply()

    override fun incrementAppLaunchCount() = prefs.edit().putInt(KEY_APP_LAUNCH_COUNT, getAppLaunchCount() + 1).apply()

    override fun resetInstallation() = prefs.edit().remove(KEY_INSTALLATION_ID).remove(KEY_APP_LAUNCH_COUNT).apply()

    override fun getAppLaunchCount(): Int = prefs.getInt(KEY_APP_LAUNCH_COUNT, 0)

    private companion object {
        const val KEY_UPGRADED = "upgraded"
        const val KEY_MIGRATION_NEEDED = "migration_needed"
        const val KEY_DEBUG_MODE = "debug_mode"
        const val KEY_INSTALLATION_ID = "installation_id"
        const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
    }
}
