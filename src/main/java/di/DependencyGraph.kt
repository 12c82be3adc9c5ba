package di

import ab.SavedArticlesRepository
import adid.AdIdStore
import ads.ozone.DefaultOzoneSdkManager
import ads.ozone.MpuRotator
import adverts.AdvertsRepository
import airship.AirshipStore
import analytics.FeedAnalyticsLog
import analytics.tracking.AdvertisingIdRepository
import analytics.tracking.ArticleAnalyticsAccessor
import analytics.tracking.AuthAnalyticsAccessor
import analytics.tracking.FirebaseAnalyticsAccessor
import analytics.tracking.FirebaseAnalyticsRepository
import analytics.tracking.GoogleAnalyticsBaseData
import analytics.tracking.MyNewsAnalyticsAccessor
import analytics.tracking.TopicAnalyticsAccessor
import android.content.Context
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.fragment.app.Fragment
import app.auth.InstallationPrefs
import app.auth.InstallationStore
import app.article.author.AuthorDialog
import app.article.author.AuthorsFollowDialog
import app.article.author.BaseAuthorDialog
import app.auth.AuthApi
import app.auth.LoginSource
import app.auth.SessionManager2
import app.auth.SocialNetworkAccessor
import app.auth.SocialNetworkSource
import app.auth.UserInfoPrefs
import app.comments.domain.CommentRepository
import app.comments.network.CommentsModule
import app.data.savedarticles.BookmarkDao
import app.data.savedarticles.SavedArticlesDaoImpl
import app.di2.AnalyticsProvider
import app.di2.ConfigProvider
import app.di2.HttpClientProvider
import app.di2.RegistryProvider
import app.di2.SessionProvider
import app.domain.repository.ArticleRepository
import app.domain.repository.AuthorAccess
import app.domain.repository.CleanDbStatsSource
import app.domain.repository.ConfigRepository
import app.domain.repository.MantisRepository
import app.domain.repository.MigrationRepository
import app.domain.repository.NewsDigestSource
import app.domain.repository.PaywallAccessor
import app.domain.repository.PodcastDataSource
import app.domain.repository.SoftNagDataSource
import app.domain.repository.TopicRepository
import app.instagram.InstagramContentUpdater
import app.init.inject.AdIdHelperInjector
import app.init.inject.PodcastInjector
import app.init.inject.RemoteConfigInjector
import app.init.inject.ShortcutsInjector
import app.init.inject.SubscriptionInjector
import app.init.inject.UrbanAirshipInjector
import app.init.inject.UserIdInjector
import app.news.access.CleanDbAccess
import app.news.api.ArticleRepositoryImpl
import app.news.api.AuthorAccessor
import app.news.api.CleanDbAccessor
import app.news.api.CleanDbStats
import app.news.api.ConfigAccessor
import app.news.api.MantisAccessor
import app.news.api.MeteredPaywallAccessor
import app.news.api.MigrationAccessor
import app.news.api.NetworkCheckerImpl
import app.news.api.NewsDigestAccessor
import app.news.api.PodcastAccessor
import app.news.api.SoftNagAccessor
import app.news.api.TopicAccessor
import app.news.datasource.TopicConfigDataSource
import app.news.orphaned.OrphanedDataSource
import app.news.orphaned.RealmOrphanedDataSource
import app.news.prefs.CleanDbStatsPrefs
import app.res.SubscriptionInternalAccessor
import app.runtime.ActivityLifecycleCallbacks
import app.runtime.TimeHelper
import app.speech.TextToSpeechRepository
import app.speech.TextToSpeechRepositoryImpl
import app.subscription.MeteredPaywallPrefs
import app.subscription.SubscriptionSharedPref
import app.support.NewsConfigImpl
import app.tracking.ArticleAnalyticsRepository
import app.tracking.AuthAnalytics
import app.ui.hilt.Player
import app.ui.live.InHouseAdViewsFactory
import chartbeat.ChartbeatManager
import auth.login.AuthAccessor
import auth.login.LoginAccessor
import ba.ActivityLifecycleCallbacksProvider
import ba.AppConfigUrlProvider
import ba.ArticleRequestManagerProvider
import ba.BookmarkRepositoryProvider
import ba.BookmarksDatabaseProvider
import ba.InstagramApiProvider
import ba.MantisApiProvider
import ba.MoshiProvider
import ba.NewsApiProvider
import ba.ProfileSourceProvider
import ba.ProfileStoreProvider
import ba.StorageProvider
import ba.TimeHelperProvider
import ba.TopicRequestManageableProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaltevio.article.fragment.leadmedia.LeadMediaBaseInjectors
import com.jaltevio.article.fragment.leadmedia.LeadMediaFrameInjector
import com.jaltevio.article.fragment.leadmedia.LeadMediaFrameInjectors
import com.jaltevio.article.fragment.leadmedia.LeadMediaFrameView
import com.jaltevio.article.fragment.leadmedia.LeadMediaPlayerView
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewInjector
import com.jaltevio.article.fragment.leadmedia.LeadMediaViewInjectors
import com.jaltevio.article.puzzle.PuzzleArticleFragment
import com.jaltevio.article.ui.comments.VfCommentsFragment
import com.jaltevio.article.ui.comments.VfCommentsInjector
import com.jaltevio.article.ui.comments.VfCommentsInjectors
import com.jaltevio.article.ui.detail.ArticleDetailExecutor
import com.jaltevio.article.ui.detail.ArticleDetailFragment
import com.jaltevio.article.ui.detail.ArticleDetailInjector
import com.jaltevio.article.ui.wrapper.ArticleSwipeAdapterFactory
import com.jaltevio.article.ui.wrapper.ArticleWrapperDeepLinkDelegate
import com.jaltevio.article.ui.wrapper.ArticleWrapperExecutor
import com.jaltevio.article.ui.wrapper.ArticleWrapperFragment
import com.jaltevio.article.ui.wrapper.ArticleWrapperInjector
import com.jaltevio.article.ui.wrapper.ArticleWrapperInjectors
import com.jaltevio.article.ui.wrapper.ArticleWrapperViewModel
import com.jaltevio.article.ui.wrapper.ArticleWrapperViewModelClassProvider
import com.jaltevio.auth.data.api.LoginRadiusApi
import com.jaltevio.auth.ui.accountverification.EmailVerificationExecutor
import com.jaltevio.auth.ui.logindialog.LoginDialogFragment
import com.jaltevio.auth.ui.logindialog.LoginDialogViewModel
import com.jaltevio.bookmarks.ui.BookmarksFragment
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterExecutor
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterFragment
import com.jaltevio.auth.ui.loginregister.LoginOrRegisterViewModel
import com.jaltevio.data.news.db.article.ArticleDao
import com.jaltevio.data.news.db.article.RealmArticleRepository
import com.jaltevio.data.news.db.author.AuthorDao
import com.jaltevio.data.news.db.author.RealmAuthorRepository
import com.jaltevio.data.news.db.config.RealmAppConfigRepository
import com.jaltevio.data.news.db.config.RealmHomeConfigRepository
import com.jaltevio.data.news.db.config.RealmTopicConfigRepository
import com.jaltevio.data.news.db.podcast.RealmPodcastDao
import com.jaltevio.data.news.db.tag.RealmTagRepository
import com.jaltevio.data.news.db.tag.TagDataSource
import com.jaltevio.data.news.db.topic.NewsTopicDao
import com.jaltevio.data.news.db.topic.RealmNewsTopicRepository
import com.jaltevio.data.news.remote.InstagramApi
import com.jaltevio.edit.ui.add.AddTopicsExecutor
import com.jaltevio.main.ui.splash.initialization.InitializationExecutor
import com.jaltevio.main.ui.splash.onboarding.OnboardingExecutor
import com.jaltevio.mynews.ui.latestnews.LatestNewsExecutor
import com.jaltevio.mynews.ui.root.MyNewsExecutor
import com.jaltevio.news.NewsApp
import com.jaltevio.news.data.util.AppLaunchReceiver
import com.jaltevio.news.remote.NewsApi
import com.jaltevio.news.remote.request.ArticleRequest
import com.jaltevio.news.remote.request.ArticleRequestManager
import com.jaltevio.news.remote.request.LatestNewsRequest
import com.jaltevio.news.remote.request.PuzzleRequest
import com.jaltevio.news.remote.request.TopicRequest
import com.jaltevio.news.remote.request.TopicRequestManageable
import com.jaltevio.podcast.ui.list.PodcastModelMapper
import com.jaltevio.podcast.ui.list.PodcastsListExecutor
import com.jaltevio.texttospeech.data.TextToSpeechApi
import com.jaltevio.texttospeech.ui.TextToSpeechPlayerExecutor
import com.jaltevio.podcast.ui.player.mini.PodcastMiniPlayerExecutor
import com.jaltevio.topic.ui.page.TopicExecutor
import com.jaltevio.tutorial.ui.TutorialPagerFragment
import com.loginradius.androidsdk.resource.LoginUtil
import com.solrodor.library.utils.AppInfo
import com.solrodor.news.initializer.AdIdHelperInitializer
import com.solrodor.news.initializer.FacebookInitializer
import com.solrodor.news.initializer.MigrationsInitializer
import com.solrodor.news.initializer.PodcastInitializer
import com.solrodor.news.initializer.RemoteConfigInitializer
import com.solrodor.news.initializer.ShortcutsInitializer
import com.solrodor.news.initializer.SubscriptionInitializer
import com.solrodor.news.initializer.UrbanAirshipInitializer
import com.solrodor.news.initializer.UserIdInitializer
import config.AppConfigDataSource
import config.HomeConfigDao
import consent.ConsentRepository
import content.ShortcutStore
import dc.SyncScheduler
import device.DeviceConfig
import domain.SsoConfig
import ec.InjectingBroadcastReceiver
import flavor.FlavorConfig
import formatting.TimeFormatter
import image.ArticleConfigProvider
import io.realm.kotlin.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import login.LoginActivityRepository
import mapper.ErrorMapper
import mapper.VerticalImageMapper
import migration.MigrationPodcasts
import network.NetworkChecker
import notifications.NotificationsRepository
import okhttp3.OkHttpClient
import prefs.SoftNagPrefs
import remoteconfig.RemoteConfig
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import sdk.SdkManager
import subscription.SubscriptionRepository
import tracking.PodcastAnalytics
import wc.ViewModelFactory
import validation.ValidatorMessagePrefs
import w9.LaunchSettings
import java.io.File

/**
 * The app's object graph, written by hand: it builds each object once, through the app's modules
 * and their providers, as a generated component would.
 */
class DependencyGraph(private val context: Context) : ArticleWrapperInjector, ArticleDetailInjector,
    LeadMediaFrameInjector, LeadMediaViewInjector, VfCommentsInjector {
    val flavorConfig by lazy { FlavorConfig(context) }
    val appInfo by lazy { AppInfo(context) }
    val deviceConfig by lazy { DeviceConfig(context) }
    val installationStore: InstallationStore by lazy { InstallationPrefs(context) }

    val httpClient: OkHttpClient by lazy { HttpClientProvider.provideHttpClient(context, appInfo, flavorConfig) }
    /** The plain Moshi of the services whose JSON has no polymorphic content. */
    val moshi by lazy { MoshiProvider.provide() }
    val newsApi: NewsApi by lazy { NewsApiProvider.provide(httpClient, appInfo) }

    val realm: Realm by lazy { ProfileStoreProvider.provide(ProfileSourceProvider.provide()) }
    val appConfigDataSource: AppConfigDataSource by lazy { RealmAppConfigRepository(realm) }
    val homeConfigDao: HomeConfigDao by lazy { RealmHomeConfigRepository(realm) }
    val topicConfigDataSource: TopicConfigDataSource by lazy { RealmTopicConfigRepository(realm) }
    val configRepository: ConfigRepository by lazy {
        ConfigAccessor(
            newsApi,
            appConfigDataSource,
            homeConfigDao,
            topicConfigDataSource,
            AppConfigUrlProvider.provide(flavorConfig),
        )
    }
    val remoteConfig: RemoteConfig by lazy { RemoteConfig() }

    val topicDao: NewsTopicDao by lazy { RealmNewsTopicRepository(realm) }
    val articleDao: ArticleDao by lazy { RealmArticleRepository(realm) }
    val authorDao: AuthorDao by lazy { RealmAuthorRepository(realm) }
    val tagDao: TagDataSource by lazy { RealmTagRepository(realm) }
    private val topicRequest by lazy { TopicRequest(newsApi, topicDao, flavorConfig, appConfigDataSource) }
    val topicRequestManager: TopicRequestManageable by lazy {
        TopicRequestManageableProvider.provide(
            topicRequest,
            LatestNewsRequest(topicRequest, topicDao),
            PuzzleRequest(newsApi, topicDao),
            StorageProvider.provide(context),
            appConfigDataSource,
            appInfo,
            RegistryProvider.provideRegistry(),
        )
    }
    val instagramApi: InstagramApi by lazy { InstagramApiProvider.provide(httpClient, moshi, appInfo.baseUrl()) }
    val articleRequestManager: ArticleRequestManager by lazy {
        ArticleRequestManagerProvider.provide(ArticleRequest(newsApi, articleDao, flavorConfig, appConfigDataSource, instagramApi, InstagramContentUpdater(realm)), Dispatchers.IO, appConfigDataSource)
    }
    val topicRepository: TopicRepository by lazy {
        TopicAccessor(topicRequestManager, topicConfigDataSource, appConfigDataSource, authorDao, tagDao, topicDao, homeConfigDao, Dispatchers.IO)
    }
    val authorAccess: AuthorAccess by lazy { AuthorAccessor(authorDao, appConfigDataSource, topicConfigDataSource, tagDao, newsApi) }
    val newsDigestSource: NewsDigestSource by lazy {
        NewsDigestAccessor(articleDao, newsApi, topicDao, flavorConfig, appConfigDataSource, articleDao, sessionManager)
    }

    val sessionManager: SessionManager2 by lazy {
        LoginAccessor(
            userInfoPrefs = UserInfoPrefs(context),
            validatorMessagePrefs = ValidatorMessagePrefs(context),
            loginUtil = LoginUtil(context),
            context = context,
            loginRadiusApi = Retrofit.Builder()
                .baseUrl("https://api.loginradius.com/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(LoginRadiusApi::class.java),
            dataStore = PreferenceDataStoreFactory.create { File(context.filesDir, "datastore/login.preferences_pb") },
            ssoConfig = SsoConfig(context),
            errorMapper = ErrorMapper(context),
            subscriptionAccessor = subscriptionRepository,
        )
    }

    fun initializationExecutor() = InitializationExecutor(
        deviceConfig,
        configRepository,
        flavorConfig,
        installationStore,
        sessionManager,
        paywallAccessor,
        softNagDataSource,
        Dispatchers.Main,
        ConfigProvider.provideConfig(),
    )

    internal fun onboardingExecutor() = OnboardingExecutor(installationStore, sessionManager, Dispatchers.Main)

    internal fun myNewsExecutor() = MyNewsExecutor(topicRepository, sessionManager, migrationRepository, Dispatchers.Main.immediate, Dispatchers.IO)
    internal fun addTopicsExecutor() = AddTopicsExecutor(topicRepository, topicAnalytics, Dispatchers.Main, Dispatchers.IO)

    val timeHelper: TimeHelper by lazy { TimeHelperProvider.provide(context, newsApi, NewsConfigImpl()) }
    /** Work that outlives the screen that starts it. */
    val appScope by lazy { SessionProvider.provideSession() }
    val subscriptionSharedPref by lazy { SubscriptionSharedPref(context) }
    val subscriptionRepository: SubscriptionRepository by lazy {
        SubscriptionInternalAccessor(flavorConfig, subscriptionSharedPref, appScope, Dispatchers.IO)
    }
    val paywallAccessor: PaywallAccessor by lazy {
        MeteredPaywallAccessor(MeteredPaywallPrefs(context), appConfigDataSource, subscriptionRepository, sessionManager, timeHelper)
    }
    val softNagDataSource: SoftNagDataSource by lazy {
        SoftNagAccessor(SoftNagPrefs(context), appConfigDataSource, subscriptionRepository, flavorConfig, timeHelper)
    }

    val orphanedDataSource: OrphanedDataSource by lazy { RealmOrphanedDataSource(realm) }

    /** Registered by the Application. */
    val activityLifecycleCallbacks by lazy { ActivityLifecycleCallbacksProvider.provide() }
    val cleanDbStatsPrefs by lazy { CleanDbStatsPrefs(context) }
    val cleanDbAccess: CleanDbAccess by lazy {
        CleanDbAccessor(orphanedDataSource, AnalyticsProvider.provideAnalytics(), activityLifecycleCallbacks, cleanDbStatsPrefs)
    }
    val cleanDbStats: CleanDbStatsSource by lazy { CleanDbStats(cleanDbStatsPrefs) }

    val podcastDataSource: PodcastDataSource by lazy { PodcastAccessor(newsApi, RealmPodcastDao(realm), appConfigDataSource) }

    val bookmarkDao: BookmarkDao by lazy { SavedArticlesDaoImpl(realm) }
    val articleRepository: ArticleRepository by lazy { ArticleRepositoryImpl(articleDao, topicDao, articleRequestManager, flavorConfig) }
    val savedArticlesRepository: SavedArticlesRepository by lazy {
        BookmarkRepositoryProvider.provide(
            articleDao,
            bookmarkDao,
            BookmarksDatabaseProvider.provide(context),
            articleRepository,
            sessionManager,
            Dispatchers.IO,
        )
    }

    val networkChecker: NetworkChecker by lazy { NetworkCheckerImpl(context) }
    val notificationsRepository by lazy { NotificationsRepository(context) }
    val advertsRepository by lazy { AdvertsRepository(context) }
    val inHouseAdViewsFactory by lazy { InHouseAdViewsFactory(context) }
    /** Ozone's config ids per advert slot come with the ad SDKs' set-up; none are known here. */
    val mpuRotator by lazy { MpuRotator(emptyMap()) }
    val migrationRepository: MigrationRepository by lazy { MigrationAccessor(installationStore) }
    /** The comment service answers at the app's base URL (the stand-in server serves its routes). */
    val commentRepository: CommentRepository by lazy {
        CommentsModule.createCommentsRepository(
            CommentsModule.createCommentsApi(moshi, appInfo.baseUrl())
        )
    }
    /**
     * The text-to-speech service answers at the app's base URL (the stand-in server serves its routes).
     * Its API key is hidden in the generated `Secrets` class, which can't be had: the key is sent empty.
     */
    val textToSpeechRepository: TextToSpeechRepository by lazy {
        TextToSpeechRepositoryImpl(
            Retrofit.Builder()
                .baseUrl(appInfo.baseUrl())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(TextToSpeechApi::class.java),
            "",
        )
    }
    fun textToSpeechPlayerExecutor() = TextToSpeechPlayerExecutor(textToSpeechRepository, Dispatchers.Main, Dispatchers.IO)
    /** The topic page's and saved articles' analytics go to the log: no Firebase accessor names their events. */
    val feedAnalytics by lazy { FeedAnalyticsLog() }
    private val installationIdFlow by lazy { MutableStateFlow(installationStore.getInstallationId()) }
    val firebaseAnalytics: FirebaseAnalyticsRepository by lazy {
        FirebaseAnalyticsAccessor(
            GoogleAnalyticsBaseData(),
            FirebaseAnalytics.getInstance(context),
            flavorConfig,
            object : AdvertisingIdRepository {
                override fun getUniqueInstallationIdFlow() = installationIdFlow
            },
            sessionManager,
        )
    }
    val chartbeatManager by lazy { ChartbeatManager() }
    val articleAnalytics: ArticleAnalyticsRepository by lazy { ArticleAnalyticsAccessor(firebaseAnalytics, chartbeatManager, flavorConfig.appName()) }
    val myNewsAnalytics by lazy { MyNewsAnalyticsAccessor(firebaseAnalytics, chartbeatManager) }
    val topicAnalytics by lazy { TopicAnalyticsAccessor(firebaseAnalytics, chartbeatManager) }
    val mantisRepository: MantisRepository by lazy {
        MantisAccessor(MantisApiProvider.provide(httpClient, appInfo), realm, appConfigDataSource)
    }

    internal fun topicExecutor() = TopicExecutor(
        topicRepository,
        articleRepository,
        commentRepository,
        sessionManager,
        savedArticlesRepository,
        configRepository,
        feedAnalytics,
        advertsRepository,
        networkChecker,
        flavorConfig,
        deviceConfig,
        feedAnalytics,
        mantisRepository,
        notificationsRepository,
        inHouseAdViewsFactory,
        Dispatchers.Main,
        Dispatchers.IO,
        mpuRotator,
    )

    fun articleDetailExecutor() = ArticleDetailExecutor(
        articleRepository,
        VerticalImageMapper(),
        topicRepository,
        configRepository,
        advertsRepository,
        articleAnalytics,
        flavorConfig,
        ArticleConfigProvider(),
        savedArticlesRepository,
        feedAnalytics,
        sessionManager,
        paywallAccessor,
        mantisRepository,
        subscriptionRepository,
        mpuRotator,
        softNagDataSource,
        commentRepository,
        Dispatchers.Main,
        Dispatchers.IO,
    )

    fun podcastsListExecutor() =
        PodcastsListExecutor(PodcastModelMapper(), errors.ErrorMapper(context), podcastDataSource, Dispatchers.Main, Dispatchers.IO)

    fun podcastMiniPlayerExecutor() = PodcastMiniPlayerExecutor(PodcastAnalytics(firebaseAnalytics), errors.ErrorMapper(context), Dispatchers.Main)

    fun latestNewsExecutor() = LatestNewsExecutor(
        sessionManager,
        migrationRepository,
        configRepository,
        topicRepository,
        articleRepository,
        flavorConfig,
        deviceConfig,
        savedArticlesRepository,
        feedAnalytics,
        myNewsAnalytics,
        advertsRepository,
        networkChecker,
        commentRepository,
        subscriptionRepository,
        mantisRepository,
        notificationsRepository,
        inHouseAdViewsFactory,
        mpuRotator,
        Dispatchers.Main,
        Dispatchers.IO,
    )

    /** [deepLinkUrl] is the link that opened the article screen, empty when none did. */
    fun articleWrapperExecutor(deepLinkUrl: String) = ArticleWrapperExecutor(
        articleRepository,
        ArticleWrapperDeepLinkDelegate(Dispatchers.Main, Dispatchers.IO, networkChecker, articleRepository, articleAnalytics),
        ArticleSwipeAdapterFactory(),
        appConfigDataSource,
        networkChecker,
        subscriptionRepository,
        deepLinkUrl,
        Dispatchers.Main,
        Dispatchers.IO,
    )

    override fun inject(fragment: ArticleWrapperFragment) {
        ArticleWrapperInjectors.setViewModelFactory(
            fragment,
            ViewModelFactory(mapOf(ArticleWrapperViewModelClassProvider.getViewModelClassName() to { ArticleWrapperViewModel(appConfigDataSource) }))
        )
        ArticleWrapperInjectors.setNavigator(fragment, networkChecker)
    }

    /** The page has no injected fields: it takes its executor and adapter's objects when its view is made. */
    override fun inject(fragment: ArticleDetailFragment) {}

    val player by lazy { Player() }

    override fun inject(instance: LeadMediaFrameView) {
        LeadMediaFrameInjectors.setPlayer(instance, player)
        LeadMediaBaseInjectors.setAdapter(instance, configRepository)
        LeadMediaBaseInjectors.setHelper(instance, flavorConfig)
    }

    override fun inject(instance: LeadMediaPlayerView) {
        LeadMediaViewInjectors.setPlayer(instance, player)
        LeadMediaBaseInjectors.setAdapter(instance, configRepository)
        LeadMediaBaseInjectors.setHelper(instance, flavorConfig)
    }

    /** The comments screen has no view models of its own. */
    override fun inject(fragment: VfCommentsFragment) {
        VfCommentsInjectors.setCommentsSource(fragment, articleAnalytics)
        VfCommentsInjectors.setCommentsView(fragment, flavorConfig)
        VfCommentsInjectors.setCommentsHelper(fragment, ViewModelFactory(emptyMap()))
        VfCommentsInjectors.setCommentsTracker(fragment, sessionManager)
        VfCommentsInjectors.setNavigator(fragment, networkChecker)
    }

    fun inject(fragment: PuzzleArticleFragment) {
        fragment.articleAnalyticsRepository = articleAnalytics
        fragment.networkChecker = networkChecker
    }

    /** Sets the @Inject fields of the screens that Hilt would inject as they attach. */
    fun inject(fragment: Fragment) {
        if (fragment is BookmarksFragment) {
            fragment.flavorConfig = flavorConfig
            fragment.timeFormatter = TimeFormatter
            fragment.remoteConfig = remoteConfig
            fragment.imageRatioResolver = ArticleConfigProvider()
            fragment.loginRepository = sessionManager
            fragment.subscriptionRepository = subscriptionRepository
        }
    }

    /** Sets the @Inject fields of the receivers that the manifest names. */
    fun inject(receiver: InjectingBroadcastReceiver) {
        when (receiver) {
            is AppLaunchReceiver -> {
                receiver.launchRepository = installationStore
                receiver.launchSettings = LaunchSettings()
                receiver.configStore = configRepository
                receiver.syncScheduler = SyncScheduler()
                receiver.ioDispatcher = Dispatchers.IO
            }
        }
    }

    val loginAnalytics: AuthAnalytics by lazy {
        AuthAnalyticsAccessor(firebaseAnalytics, chartbeatManager, installationIdFlow, subscriptionRepository)
    }
    val socialNetworkSource: SocialNetworkSource by lazy { SocialNetworkAccessor(context) }

    /** Makes the view models of the screens whose bases take their factory from the graph. */
    val viewModelFactory by lazy {
        ViewModelFactory(
            mapOf(
                LoginDialogViewModel::class.java.name to {
                    LoginDialogViewModel(sessionManager, loginAnalytics, socialNetworkSource, Dispatchers.IO, Dispatchers.Main)
                },
                LoginOrRegisterViewModel::class.java.name to {
                    LoginOrRegisterViewModel(LoginOrRegisterExecutor(socialNetworkSource, sessionManager, Dispatchers.IO, Dispatchers.Main))
                },
            )
        )
    }

    private val authAccessor by lazy { AuthAccessor(sessionManager, ErrorMapper(context)) }
    val authApi: AuthApi get() = authAccessor
    val loginSource: LoginSource get() = authAccessor

    internal fun emailVerificationExecutor() = EmailVerificationExecutor(Dispatchers.Main, Dispatchers.IO, authApi)

    /** Sets the @Inject field of the login dialog. */
    fun inject(fragment: LoginDialogFragment) {
        fragment.loginActivityRepository = LoginActivityRepository(fragment.requireActivity())
    }

    /** Sets the @Inject field of login-or-register. */
    fun inject(fragment: LoginOrRegisterFragment) {
        fragment.loginActivityRepository = LoginActivityRepository(fragment.requireActivity())
    }

    /** Sets the @Inject field of the tutorial pager. */
    fun inject(fragment: TutorialPagerFragment) {
        fragment.loginRepository = sessionManager
    }

    /** Sets the @Inject fields of the author dialogs. */
    fun inject(dialog: BaseAuthorDialog) {
        when (dialog) {
            is AuthorDialog -> {
                dialog.cacheRepository = flavorConfig
                dialog.loginRepository = sessionManager
                dialog.authorCache = topicRepository
                dialog.authorRepository = authorAccess
                dialog.ioContext = Dispatchers.IO
                dialog.analyticsRepository = articleAnalytics
            }
            is AuthorsFollowDialog -> {
                dialog.preferences = flavorConfig
                dialog.followRepository = topicRepository
                dialog.authorRepository = authorAccess
                dialog.analyticsRepository = articleAnalytics
                dialog.loginRepository = sessionManager
                dialog.ioContext = Dispatchers.IO
            }
        }
    }

    /** Sets up the Ozone (Prebid) advertising SDK when the config enables it; run as the main screen opens. */
    val ozoneSdkManager: SdkManager by lazy { DefaultOzoneSdkManager(context, configRepository, ConsentRepository(context), appScope, Dispatchers.IO) }

    /** Sets the fields of the start-up initializers, which androidx.startup runs from the manifest. */
    fun injectFacebook(initializer: FacebookInitializer) {
        initializer.flavorConfig = flavorConfig
    }

    fun injectMigrations(initializer: MigrationsInitializer) {
        initializer.ioContext = Dispatchers.IO
        initializer.migrationPodcasts = MigrationPodcasts(installationStore, podcastDataSource)
    }

    fun injectSubscription(initializer: SubscriptionInitializer) {
        SubscriptionInjector.setSubscriptionStore(initializer, subscriptionRepository)
        SubscriptionInjector.setSubscriptionClient(initializer, sessionManager as LoginAccessor)
        SubscriptionInjector.setSubscriptionScheduler(initializer, Dispatchers.IO)
    }

    fun injectUserId(initializer: UserIdInitializer) {
        UserIdInjector.setUserIdStore(initializer, sessionManager)
        UserIdInjector.setUserIdRepository(initializer, loginAnalytics)
        UserIdInjector.setUserIdScheduler(initializer, Dispatchers.IO)
    }

    fun injectUrbanAirship(initializer: UrbanAirshipInitializer) {
        UrbanAirshipInjector.setAirshipStore(initializer, AirshipStore(context))
    }

    fun injectAdIdHelper(initializer: AdIdHelperInitializer) {
        AdIdHelperInjector.setAdIdStore(initializer, AdIdStore(installationStore, installationIdFlow))
        AdIdHelperInjector.setAdIdScheduler(initializer, Dispatchers.IO)
    }

    fun injectRemoteConfig(initializer: RemoteConfigInitializer) {
        RemoteConfigInjector.setRemoteConfigStore(initializer, remoteConfig)
        RemoteConfigInjector.setRemoteConfigScheduler(initializer, Dispatchers.IO)
    }

    fun injectPodcast(initializer: PodcastInitializer) {
        PodcastInjector.setPodcastStore(initializer, podcastDataSource)
    }

    fun injectShortcuts(initializer: ShortcutsInitializer) {
        ShortcutsInjector.setShortcutStore(initializer, ShortcutStore(context))
        ShortcutsInjector.setShortcutRepository(initializer, topicRepository)
        ShortcutsInjector.setShortcutScheduler(initializer, Dispatchers.IO)
    }

    companion object {
        fun from(context: Context): DependencyGraph = (context.applicationContext as NewsApp).graph
    }
}
