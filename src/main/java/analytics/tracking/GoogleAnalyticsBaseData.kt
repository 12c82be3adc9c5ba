package analytics.tracking

import android.os.Bundle

/** What every analytics event carries: the page, installation, flavour and user. */
class GoogleAnalyticsBaseData {
    private var currentPage: String? = null
    private var installationId: String? = null
    private var appFlavor: String? = null
    private var userId: String? = null

    fun setCurrentPage(currentPage: String?) { this.currentPage = currentPage }
    fun setInstallationId(installationId: String?) { this.installationId = installationId }
    fun setAppFlavor(appFlavor: String) { this.appFlavor = appFlavor }
    fun setUserId(userId: String) { this.userId = userId }

    fun toBundle() = Bundle().apply {
        putString("current_page", currentPage)
        putString("installation_id", installationId)
        putString("app_flavor", appFlavor)
        putString("user_id", userId)
    }
}
