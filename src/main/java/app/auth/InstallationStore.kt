package app.auth

/**
 * Install-level flags and counters that describe this installation.
 */
interface InstallationStore {
    /**
     * @return true if first launch
     */
    fun getFirstLaunch(): Boolean

    /**
     * @return true if upgraded
     */
    fun getUpgraded(): Boolean

    /**
     * @return true if data migration is needed
     */
    fun getMigrationNeeded(): Boolean

    /**
     * Data Migration Needed
     */
    fun setMigrationNeeded()

    /**
     * @return debug on install?
     */
    fun getDebugMode(): Boolean

    /**
     * Unique ID for this install
     */
    fun getInstallationId(): String

    /**
     * Before the [installationId] is set initially, this will be false.
     */
    fun hasInstallationId(): Boolean

    /**
     * Once this is set, hasInstallationId returns true.
     */
    fun setInstallationId(installationIdentifier: String)

    /**
     * The count is read back with getAppLaunchCount and cleared by resetInstallation.
     */
    fun incrementAppLaunchCount()

    // Reset the installationId and app launch count
    fun resetInstallation()

    /**
     * Returns a plain Int with no stated upper bound.
     */
    fun getAppLaunchCount(): Int
}
