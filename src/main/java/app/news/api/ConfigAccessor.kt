/*
 * Keeps the app, home and topic configurations fetched from a remote service in local stores, and
 * answers settings queries by reading those stores. Each fetch pulls one response through a
 * retrying flow, maps it to its stored form and saves it. The home and topic fetches take their
 * request URLs from the stored app config, so every refresh path fetches the app config first.
 * refreshAsync is throttled through lastRefreshMillis and reports the app config outcome as an
 * event, while refresh and fetchConfig let failures reach the caller.
 */
package app.news.api

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import app.news.datasource.TopicConfigDataSource
import app.support.cacheDuration
import appconfig.toAppConfigDbo
import com.jaltevio.news.remote.NewsApi
import config.AppConfigDataSource
import config.HomeConfigDao
import entitlement.Entitlement
import entitlement.EntitlementKey
import events.ArticleAction
import events.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import mapper.HomeConfigMapper
import mapper.TopicConfigMapper
import app.domain.repository.ConfigRepository
import timber.log.Timber

internal class ConfigAccessor(
  private val remoteService: NewsApi,
  private val appConfigDao: AppConfigDataSource,
  private val homeConfigDao: HomeConfigDao,
  private val topicConfigDao: TopicConfigDataSource,
  private val appConfigUrl: String
) : ConfigRepository {
  /**
   * Start time of the last refresh in epoch milliseconds. It stays zero until the first refresh
   * and is shared by refreshAsync, refresh and isRefreshDue.
   */
  private var lastRefreshMillis = 0L

  override suspend fun refreshAsync(force: Boolean) {
    val shouldRefresh = force || isRefreshDue()
    if (!shouldRefresh) {
      return
    }
    // The timestamp is set before the requests run, so even a refresh that fails holds off the
    // next unforced one until cacheDuration has passed.
    lastRefreshMillis = System.currentTimeMillis()
    // Each request helper catches its own failure, so a failed app config fetch does not stop the
    // home and topic fetches; those then use URLs stored from an earlier app config.
    requestAppConfig()
    requestHomeConfig()
    requestTopicConfig()
  }

  /**
   * Not throttled: the first exception propagates and skips the fetches after it.
   */
  override suspend fun refresh() {
    lastRefreshMillis = System.currentTimeMillis()
    getAppConfig()
    getHomeConfig()
    getTopicConfig()
  }

  override suspend fun fetchConfig(): Result<Unit, Throwable> {
    return try {
      // Each fetch runs while the list is built, one after another, so the flows only carry Unit
      // values and merge and collect just drain them. An exception from any fetch skips the rest
      // and is returned as Err.
      listOf(
        flowOf(getAppConfig()),
        flowOf(getHomeConfig()),
        flowOf(getTopicConfig())
      ).merge().collect()
      Ok(Unit)
    } catch (throwable: Throwable) {
      Err(throwable)
    }
  }

  override suspend fun hasCachedConfig(): Boolean {
    val baseRemoteUrl = appConfigDao.apiUrl()
    val homeConfigs = homeConfigDao.getAllHomeConfigs()
    val topicConfigs = topicConfigDao.getAllTopicConfigs()
    val appConfig = appConfigDao.appConfig()

    // True only when the API URL is non-empty, both config lists have entries and an app config is
    // stored; any missing piece gives false.
    return !(baseRemoteUrl.isNullOrEmpty() ||
      homeConfigs.isEmpty() ||
      topicConfigs.isEmpty() ||
      appConfig == null)
  }

  override fun getConfigVersion(): String = appConfigDao.featureUrl()

  override fun isFeatureEnabled(): Boolean = appConfigDao.isAdsEnabled()

  override fun getHomeConfigUrl(): String = appConfigDao.featureUrlSecondary()

  override fun getTopicConfigUrl(): String = appConfigDao.featureUrlSeven()

  override fun isOnboardingEnabled() = appConfigDao.isOnboardingEnabled()

  /**
   * Also false when no app config or capabilities are stored, not only when the flag is off.
   */
  override fun isOzoneEnabled() = appConfigDao.appConfig()?.capabilities?.ozoneAds == true

  /**
   * Empty string when no app config is stored.
   */
  override fun getHost() = appConfigDao.appConfig()?.domain.orEmpty()

  override fun isTaboolaEnabled() = appConfigDao.appConfig()?.capabilities?.taboolaAds == true

  override fun defaultTopicAdId() = appConfigDao.adsId()

  override fun areCommentsEnabled() = appConfigDao.isCommentingEnabled()

  override fun getSettingH() = appConfigDao.configVersion()

  override fun isFlagB() = appConfigDao.isDarkModeEnabled()

  override fun editionId() = appConfigDao.onboardingTitle()

  override fun uid() = appConfigDao.publicationId()

  override fun getStringQ() = appConfigDao.apiUrlAlt()

  override fun isFlagC() = appConfigDao.isPremiumEnabled()

  override fun getIntU() = appConfigDao.adsLimit()

  override fun getStringV() = appConfigDao.adsId()

  override fun getStringW() = appConfigDao.adsText()

  override fun getStringX() = appConfigDao.featureTabId()

  override fun getStringY() = appConfigDao.featureTabTitle()

  override fun getStringD() = appConfigDao.onboardingText()

  override fun isFlagE() = appConfigDao.isWebSharingEnabled()

  override fun getEntitlements() = appConfigDao.entitlements()

  override fun isFlagG() = appConfigDao.isRefreshEnabled()

  override fun getStringH(): String {
    val shouldBeUrl = appConfigDao.privacyUrl()
    // A null stored value becomes an empty string.
    return if (shouldBeUrl == null) "" else shouldBeUrl
  }

  override fun hasEntitlement(entitlement: EntitlementKey) = appConfigDao.hasPremiumEntitlement(entitlement)

  override fun getTopicUrlFor(topicUrl: String) = appConfigDao.topicTitle(topicUrl)

  override fun isFlagK() = appConfigDao.isNotificationsEnabled()

  override fun isEntitled(entitlement: Entitlement) = appConfigDao.hasEntitlement(entitlement)

  override fun getStringM() = appConfigDao.meteredWallMessage()

  override fun isFlagN() = appConfigDao.isSearchEnabled()

  override fun isFlagO() = appConfigDao.isLoginEnabled()

  override fun getSettingF() = appConfigDao.feedbackUrl()

  override fun getSettingG() = appConfigDao.premiumValue()

  override fun affiliateUrl() = appConfigDao.affiliateUrl()

  /**
   * Only the app config outcome is broadcast as a success or error event; home and topic failures
   * are only logged.
   */
  private suspend fun requestAppConfig() {
    try {
      getAppConfig()
    } catch (throwable: Throwable) {
      sendConfigErrorEvent(throwable)
      return
    }
    sendConfigSuccessEvent()
  }

  private suspend fun requestHomeConfig() {
    try {
      getHomeConfig()
    } catch (throwable: Throwable) {
      Timber.e(throwable)
    }
  }

  private suspend fun requestTopicConfig() {
    try {
      getTopicConfig()
    } catch (throwable: Throwable) {
      Timber.e(throwable)
    }
  }

  private suspend fun getAppConfig() {
    // retry(2) re-runs the request after up to two exceptions, so at most three calls; a third
    // failure is thrown to the caller, and first() takes the single response.
    val getAppConfigFromNetwork = flow {
      emit(remoteService.getConfig(appConfigUrl))
    }.retry(2)
    getAppConfigFromNetwork.first().also { appConfigNetworkEntity ->
      appConfigNetworkEntity.toAppConfigDbo().also { appConfigCacheEntity ->
        appConfigDao.saveAppConfig(appConfigCacheEntity)
      }
    }
  }

  private suspend fun getHomeConfig() {
    val getHomeConfigFromNetwork = flow {
      // The URL is read from the stored app config at call time, so it reflects the last saved app
      // config.
      emit(remoteService.getHomeConfig(appConfigDao.featureUrlSecondary()))
    }.retry(2)
    // A response whose version matches the stored meta is neither mapped nor saved.
    getHomeConfigFromNetwork.first().also { homeConfigNetworkEntity ->
      val savedConfig = homeConfigDao.getMeta()
      // Only replace the stored home config when its version has changed
      if (savedConfig == null || homeConfigNetworkEntity.meta.configVersion != savedConfig.configVersion) {
        HomeConfigMapper.toDbo(
          homeConfigNetworkEntity
        ).also { entity ->
          homeConfigDao.save(entity)
        }
      }
    }
  }

  private suspend fun getTopicConfig() {
    val getTopicConfigFromNetwork = flow {
      emit(remoteService.getTopicConfig(appConfigDao.featureUrlSeven()))
    }.retry(2)
    // Topic config is saved on every successful fetch, with no version check.
    getTopicConfigFromNetwork.first().also { topicConfigNetworkEntity ->
      TopicConfigMapper.toDbo(topicConfigNetworkEntity).also { topicConfigCacheEntity ->
        topicConfigDao.save(topicConfigCacheEntity)
      }
    }
  }

  private fun sendConfigSuccessEvent() {
    // Each event launches in a new main-dispatcher scope, so the send happens after this method
    // returns and nothing waits for it.
    CoroutineScope(Dispatchers.Main)
      .launch {
        SubscriptionSync.send(ArticleAction.ConfigSuccess)
      }
  }

  private fun sendConfigErrorEvent(throwable: Throwable) {
    Timber.e(
      throwable,
      "Failed to get/process config: ${throwable.message}"
    )
    CoroutineScope(Dispatchers.Main)
      .launch {
        SubscriptionSync.send(ArticleAction.ConfigError)
      }
  }

  private fun isRefreshDue(): Boolean {
    // The check is strictly greater. With the last refresh at 1000 ms, now at 1500 ms and
    // cacheDuration 600, the elapsed 500 is not due; at 1601 ms the elapsed 601 is.
    return (System.currentTimeMillis() - lastRefreshMillis) > cacheDuration
  }
}
