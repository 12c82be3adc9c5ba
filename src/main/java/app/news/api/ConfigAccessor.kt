package app.news.api

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.jaltevio.data.news.remote.NewsApi
import config.CacheConfig
import dao.AppConfigDataSource
import dao.HomeConfigDataSource
import dao.TopicConfigDataSource
import entitlement.Entitlement
import entitlement.EntitlementKey
import event.ArticleAction
import event.SubscriptionSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import mapper.AppConfigMapper
import mapper.HomeConfigMapper
import mapper.TopicConfigMapper
import repository.ConfigRepository
import timber.log.Timber

internal class ConfigAccessor(
  private val remoteService: NewsApi,
  private val appConfigDao: AppConfigDataSource,
  private val homeConfigDao: HomeConfigDataSource,
  private val topicConfigDao: TopicConfigDataSource,
  private val appConfigUrl: String
) : ConfigRepository {
  private var lastRefreshMillis = 0L

  override suspend fun refreshAsync(force: Boolean) {
    val shouldRefresh = force || isRefreshDue()
    if (!shouldRefresh) {
      return
    }
    // The timestamp is set before any request, so a failed refresh still holds off the next
    // non-forced one until the interval passes again.
    lastRefreshMillis = System.currentTimeMillis()
    requestAppConfig()
    // Home and topic configs run after app config because their endpoints are read from the app
    // config that getAppConfig has just saved.
    requestHomeConfig()
    requestTopicConfig()
  }

  /**
   * Unlike refreshAsync, this ignores the interval, sends no events, and lets the first failure
   * propagate, skipping the later configs.
   */
  override suspend fun refresh() {
    lastRefreshMillis = System.currentTimeMillis()
    getAppConfig()
    getHomeConfig()
    getTopicConfig()
  }

  override suspend fun requestConfigs(): Result<Unit, Throwable> {
    return try {
      // Each flowOf argument is evaluated while the list is built, so the three fetches run one
      // after another before merge. The first failure skips the rest and becomes the Err.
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

  override suspend fun configsAreReady(): Boolean {
    val baseRemoteUrl = appConfigDao.getRemoteUrl()
    val homeConfigs = homeConfigDao.getAllHomeConfigs()
    val topicConfigs = topicConfigDao.getAllTopicConfigs()
    val appConfig = appConfigDao.getAppConfigEntity()

    // Ready only when the remote URL is non-empty, both config lists are non-empty and an app
    // config entity exists.
    return !(baseRemoteUrl.isNullOrEmpty() ||
      homeConfigs.isEmpty() ||
      topicConfigs.isEmpty() ||
      appConfig == null)
  }

  override fun getConfigVersion(): String = appConfigDao.getConfigVersion()

  override fun isFeatureEnabled(): Boolean = appConfigDao.isFeatureEnabled()

  override fun getHomeConfigUrl(): String = appConfigDao.getHomeConfigUrl()

  override fun getTopicConfigUrl(): String = appConfigDao.getTopicConfigUrl()

  override fun isFlagA() = appConfigDao.isFlagA()

  override fun getSettingH() = appConfigDao.getSettingH()

  override fun isFlagB() = appConfigDao.isFlagB()

  override fun getStringS() = appConfigDao.getStringS()

  override fun getStringT() = appConfigDao.getStringT()

  override fun getStringQ() = appConfigDao.getStringQ()

  override fun isFlagC() = appConfigDao.isFlagC()

  override fun getIntU() = appConfigDao.getIntU()

  override fun getStringV() = appConfigDao.getStringV()

  override fun getStringW() = appConfigDao.getStringW()

  override fun getStringX() = appConfigDao.getStringX()

  override fun getStringY() = appConfigDao.getStringY()

  override fun getStringD() = appConfigDao.getStringD()

  override fun isFlagE() = appConfigDao.isFlagE()

  override fun getEntitlements() = appConfigDao.getEntitlements()

  override fun isFlagG() = appConfigDao.isFlagG()

  override fun getStringH(): String {
    val shouldBeUrl = appConfigDao.getStringH()
    // A missing value is returned as an empty string, so callers never receive null.
    return if (shouldBeUrl == null) "" else shouldBeUrl
  }

  override fun hasEntitlement(entitlement: EntitlementKey) = appConfigDao.hasEntitlement(entitlement)

  override fun getTopicUrlFor(topicUrl: String) = appConfigDao.getTopicUrlFor(topicUrl)

  override fun isFlagK() = appConfigDao.isFlagK()

  override fun isEntitled(entitlement: Entitlement) = appConfigDao.isEntitled(entitlement)

  override fun getStringM() = appConfigDao.getStringM()

  override fun isFlagN() = appConfigDao.isFlagN()

  override fun isFlagO() = appConfigDao.isFlagO()

  override fun getSettingF() = appConfigDao.getSettingF()

  override fun getSettingG() = appConfigDao.getSettingG()

  private suspend fun requestAppConfig() {
    try {
      getAppConfig()
    } catch (throwable: Throwable) {
      sendConfigErrorEvent(throwable)
      // Returning here means an error sends only ConfigError, never ConfigSuccess as well.
      return
    }
    sendConfigSuccessEvent()
  }

  private suspend fun requestHomeConfig() {
    try {
      getHomeConfig()
    } catch (throwable: Throwable) {
      // Home config failures are only logged and send no event, so refreshAsync still completes
      // normally.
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
    val getAppConfigFromNetwork = flow {
      emit(remoteService.getAppConfig(appConfigUrl))
    }.retry(2)
    getAppConfigFromNetwork.first().also { appConfigNetworkEntity ->
      AppConfigMapper.toDbo(appConfigNetworkEntity).also { appConfigCacheEntity ->
        appConfigDao.save(appConfigCacheEntity)
      }
    }
  }

  private suspend fun getHomeConfig() {
    val getHomeConfigFromNetwork = flow {
      emit(remoteService.getHomeConfig(appConfigDao.getHomeConfigEndpoint()))
    }.retry(2)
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
      emit(remoteService.getTopicConfig(appConfigDao.getTopicConfigEndpoint()))
    }.retry(2)
    getTopicConfigFromNetwork.first().also { topicConfigNetworkEntity ->
      TopicConfigMapper.toDbo(topicConfigNetworkEntity).also { topicConfigCacheEntity ->
        topicConfigDao.save(topicConfigCacheEntity)
      }
    }
  }

  private fun sendConfigSuccessEvent() {
    // A new scope is created for each send, so delivery is not tied to the caller and is not
    // cancelled with it.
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
    // lastRefreshMillis starts at 0, so the first non-forced call is always due.
    return (System.currentTimeMillis() - lastRefreshMillis) > CacheConfig.refreshInterval
  }
}
