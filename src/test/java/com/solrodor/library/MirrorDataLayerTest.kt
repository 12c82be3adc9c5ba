package com.solrodor.library

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.solrodor.library.data.analytics.AnalyticsTrackingIdMigration
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore
import com.solrodor.library.data.cache.dbcache.TacosListDataStore
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper
import com.solrodor.library.data.clean_db.CleanDbIntentService
import com.solrodor.library.data.clean_db.CleanDbJobReceiver
import com.solrodor.library.data.config.ConfigurationManager
import com.solrodor.library.data.data.Author
import com.solrodor.library.data.data.Taco
import com.solrodor.library.data.jobs.ContentJobManager
import com.solrodor.library.data.network.request.AuthorBioRequest
import com.solrodor.library.data.network.request.TacoListRequest
import com.solrodor.library.event.ContentJobProcessDoneEvent
import com.solrodor.library.event.MirrorBus
import com.solrodor.library.event.TacoUpdateErrorEvent
import com.solrodor.library.event.TacoUpdateEvent
import com.solrodor.library.manager.TacoDataRequestManager
import com.solrodor.library.utils.IdleAlarmReceiver
import com.solrodor.news.analytics.AnalyticsHelper
import com.squareup.otto.Subscribe
import newsserver.NewsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.app
import testing.newsServer
import testing.waitUntil
import java.io.File
import java.util.concurrent.TimeUnit

/** The older data layer, bound by the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class MirrorDataLayerTest {
    private val graph = ObjectGraph()
    private val events = mutableListOf<Any>()
    private val listener = object {
        @Subscribe fun on(event: TacoUpdateEvent) { events += event }
        @Subscribe fun on(event: TacoUpdateErrorEvent) { events += event }
        @Subscribe fun on(event: ContentJobProcessDoneEvent) { events += event }
    }
    private lateinit var server: NewsServer
    private val topStories = "sections_topStories"

    private fun <T> of(type: Class<T>): T = graph.getInstance(type)

    @Before
    fun start() {
        server = newsServer()
        of(ConfigurationManager::class.java).saveUrlEnvironment(server.url)
        MirrorBus.INSTANCE.bus.register(listener)
    }

    @After
    fun stop() {
        MirrorBus.INSTANCE.bus.unregister(listener)
        server.stop()
    }

    /** Sends [request] through the layer's queue and waits for its answer. */
    private fun <T> send(request: (Response.Listener<T>, Response.ErrorListener) -> Request<*>): Any? {
        val answers = mutableListOf<Any?>()
        of(RequestQueue::class.java).add(request({ answers += it }, { answers += it }))
        waitUntil { answers.isNotEmpty() }
        return answers[0]
    }

    private fun loadTacoList() = send<Any?> { ok, error -> TacoListRequest(ok, error) }

    private fun finished() = events.count { it is TacoUpdateEvent && !it.isLoading || it is TacoUpdateErrorEvent }

    private fun requestTacos(tacos: List<Taco>) {
        val done = finished() + tacos.size
        of(TacoDataRequestManager::class.java).requestTacos(tacos)
        waitUntil { finished() >= done }
    }

    private fun loadFeeds(): List<Taco> {
        loadTacoList()
        return of(TacoHelper::class.java).selectedTacos.also(::requestTacos)
    }

    private fun titles(tacoKey: String) = of(TacoArticlesDataStore::class.java).apply { invalidate(tacoKey) }.getObject(tacoKey).map { it.title }

    @Test
    fun `the taco list saves the config, the onboarding pages and the tacos, and the stores read them back`() {
        assertNull(loadTacoList())
        val onBoarding = of(OnBoardingDataStore::class.java).get()
        assertEquals(listOf("sections", "footballTeams"), (0 until onBoarding.numOfPages).map { onBoarding.getPageAt(it).topicGroupKey })
        val selected = of(TacosListDataStore::class.java).getObject(TacosListDataStore.KEY_SELECTED_TACO_LIST)
        assertEquals(listOf("Top stories", "Politics"), selected.map { (it as Taco).name })
        assertEquals(server.url + "apps/com.jaltevio.news/authors/", of(ConfigurationManager::class.java).authorsProfileUrl)
        assertTrue(File(app.filesDir, "icons_dynamic.ttf").isFile)
    }

    @Test
    fun `a taco's feed becomes its articles, a 304 keeps them, a server error is posted`() {
        val tacos = loadFeeds()
        assertEquals(listOf("Council approves the new bridge", "Rain all week", "A story that cannot be read"), titles(topStories))
        val rowId = of(ArticleTypeHelper::class.java).getArticleUiById("a1").tableId

        requestTacos(of(TacoHelper::class.java).selectedTacos)
        assertEquals(tacos.size * 2, events.count { it is TacoUpdateEvent && !it.isLoading })
        assertEquals(rowId, of(ArticleTypeHelper::class.java).getArticleUiById("a1").tableId)

        requestTacos(listOf(of(TacoHelper::class.java).getTaco("sections_broken")))
        assertEquals("sections_broken", (events.last() as TacoUpdateErrorEvent).tacoKey)
    }

    @Test
    fun `a content job turns an article's blocks into content rows, a broken article goes web-only`() {
        loadFeeds()
        val articles = of(TacoArticlesDataStore::class.java).getObject(topStories)
        articles.filter { it.articleId != "a2" }.forEach { of(ContentJobManager::class.java).requestContentJobAsap(it, topStories) }
        waitUntil { events.count { it is ContentJobProcessDoneEvent } == 2 }

        val contents = of(ContentTypeHelper::class.java).getContentFor("a1", topStories)
        assertEquals(listOf("<p>The council voted for the bridge.</p>", null, "<p>Work starts in spring.</p>"), contents.map { it.text })
        assertEquals("12345", contents[1].tweetId)
        assertFalse(of(ArticleTypeHelper::class.java).getArticleUiById("a1").isOnlineContentOnly)
        assertTrue(of(ArticleTypeHelper::class.java).getArticleUiById("a3").isOnlineContentOnly)
    }

    @Test
    fun `an author's bio is stored and the followed flag kept`() {
        loadTacoList()
        of(AuthorHelper::class.java).save(Author.Builder().setAuthorId("au1").setAuthorName("Ann").setAuthorFollowed(true).create())
        assertEquals("au1", send<String> { ok, error -> AuthorBioRequest("au1", ok, error) })
        val author = of(AuthorHelper::class.java).getById("au1")
        assertEquals("Ann covers the city council.", author.authorBio)
        assertTrue(author.isFollowed)
    }

    /** Leaves a dirty article and an unfollowed author for the clean-up. */
    private fun leaveDirt() {
        loadFeeds()
        val db = of(MirrorDatabaseHelper::class.java).writableDatabase
        of(ArticleTypeHelper::class.java).setArticleAsDirty(db, "a2", topStories)
        of(AuthorHelper::class.java).save(Author.Builder().setAuthorId("au2").setAuthorName("Bob").create())
    }

    private fun runNightlyClean() {
        CleanDbJobReceiver().onReceive(app, Intent())
        val service = Robolectric.buildService(CleanDbIntentService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        waitUntil { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun `the nightly clean in the background deletes dirty articles and unfollowed authors`() {
        leaveDirt()
        of(AuthorHelper::class.java).save(Author.Builder().setAuthorId("au1").setAuthorName("Ann").setAuthorFollowed(true).create())
        runNightlyClean()
        val db = of(MirrorDatabaseHelper::class.java).writableDatabase
        assertTrue(of(ArticleTypeHelper::class.java).getDirtyArticles(db).isEmpty())
        assertNotNull(of(ArticleTypeHelper::class.java).getArticleUiById("a1"))
        assertNull(of(AuthorHelper::class.java).getById("au2"))
        assertNotNull(of(AuthorHelper::class.java).getById("au1"))
    }

    @Test
    fun `the nightly clean with the app in the foreground keeps the rows and reschedules`() {
        leaveDirt()
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        runNightlyClean()
        assertEquals(1, of(ArticleTypeHelper::class.java).getDirtyArticles(of(MirrorDatabaseHelper::class.java).writableDatabase).size)

        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        activity.pause().stop()
        val alarm = alarms.nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in TimeUnit.MINUTES.toMillis(4)..TimeUnit.MINUTES.toMillis(5))
        assertEquals(CleanDbJobReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }

    @Test
    fun `the app's use clears the idle flag and arms the idle alarm, which turns it on`() {
        val config = of(ConfigurationManager::class.java).apply { setIdleActivate(true) }
        Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(config.isIdleActivated)
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == IdleAlarmReceiver::class.java.name }
        assertEquals(48L, TimeUnit.MILLISECONDS.toHours(alarm.triggerAtTime - System.currentTimeMillis() + 60_000))
        IdleAlarmReceiver().onReceive(app, shadowOf(alarm.operation).savedIntent)
        assertTrue(config.isIdleActivated)
    }

    @Test
    fun `the migration moves the selected tacos' tracking ids to the analytics tags`() {
        loadTacoList()
        val migration = AnalyticsTrackingIdMigration(app)
        migration.migrate()
        migration.migrate()
        val tags = app.getSharedPreferences(AnalyticsHelper.Tracker.PREF_NAME, 0).getString(AnalyticsHelper.Tracker.TRACKED_TAGS, null)
        assertEquals(setOf("top-stories", "politics"), tags!!.split("|").toSet())
    }
}
