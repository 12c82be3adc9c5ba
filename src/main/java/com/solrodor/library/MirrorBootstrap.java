package com.solrodor.library;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.solrodor.library.data.cache.dbcache.ArticleContentDataStore;
import com.solrodor.library.data.cache.dbcache.MirrorDatabaseHelper;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.ArticleTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.AuthorHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.ContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.GalleryImageContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.PhotoGalleryContentTypeHelper;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.config.Configuration;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.data.mapper.ArticleContentMapper;
import com.solrodor.library.data.data.mapper.ContentMapper;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.data.jobs.JobManagerConfig;
import com.solrodor.library.data.network.request.TacoListRequest;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoListRequestErrorEvent;
import com.solrodor.library.manager.TacoDataRequestManager;
import com.solrodor.library.manager.TacoSelectionManager;
import com.solrodor.library.utils.AppInfo;
import com.solrodor.library.utils.AuthorProfileHelper;
import com.solrodor.library.utils.ImageAlternatesUtil;
import com.solrodor.library.utils.MirrorActivityLifecycleCallbacks;
import com.solrodor.news.analytics.AnalyticsHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Completable;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Binds into ObjectGraph what the older data layer looks up, once, from the application's start.
 * The database opens on first use, the request queue and the job manager when first looked up;
 * the base URL is the app's setting at start.
 */
public final class MirrorBootstrap {
    private MirrorBootstrap() {
    }

    public static void start(Application app) {
        AppDebug.init(app);
        ObjectGraph graph = new ObjectGraph();
        AppInfo appInfo = new AppInfo(app);
        Configuration.setBaseUrl(appInfo.baseUrl());
        graph.bindInstance(AppInfo.class, appInfo);
        graph.bindInstance(ConfigurationManager.class, new ConfigurationManager(app));
        graph.bindInstance(AuthorProfileHelper.class, new AuthorProfileHelper(graph.getInstance(ConfigurationManager.class)));
        graph.bindInstance(ImagesRepository.class, new ImagesRepository(app));

        MirrorDatabaseHelper database = new MirrorDatabaseHelper(app);
        graph.bindInstance(MirrorDatabaseHelper.class, database);
        graph.bindInstance(TacoHelper.class, new TacoHelper(database));
        graph.bindInstance(ArticleTypeHelper.class, new ArticleTypeHelper(database));
        graph.bindInstance(ContentTypeHelper.class, new ContentTypeHelper(database));
        graph.bindInstance(AuthorHelper.class, new AuthorHelper(database));
        graph.bindInstance(PhotoGalleryContentTypeHelper.class, new PhotoGalleryContentTypeHelper(database));
        graph.bindInstance(GalleryImageContentTypeHelper.class, new GalleryImageContentTypeHelper(database));
        graph.bindInstance(ContentMapper.class, new ArticleContentMapper(new ImageAlternatesUtil(app)));

        graph.bindInstance(TacosListDataStore.class, new TacosListDataStore());
        graph.bindInstance(TacoObjectDataStore.class, new TacoObjectDataStore());
        graph.bindInstance(TacoArticlesDataStore.class, new TacoArticlesDataStore());
        graph.bindInstance(OnBoardingDataStore.class, new OnBoardingDataStore());
        graph.bindInstance(ArticleContentDataStore.class, new ArticleContentDataStore());

        // the request queue and the job manager start threads: built when first looked up
        graph.bindProvider(RequestQueue.class, () -> {
            RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(app.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            queue.start();
            return queue;
        });
        graph.bindProvider(ContentJobManager.class, () -> new ContentJobManager(new JobManagerConfig().build(app)));
        graph.bindProvider(TacoDataRequestManager.class, () -> new TacoDataRequestManager(app));
        graph.bindProvider(ExecutorService.class, Executors::newSingleThreadExecutor);
        graph.bindInstance(TacoSelectionManager.class, new TacoSelectionManager());
        graph.bindInstance(AnalyticsHelper.class, new AnalyticsHelper(app));
        // the screens' saves run off the main thread
        graph.bindInstance(Completable.Transformer.class, (Completable.Transformer) saving -> saving.subscribeOn(Schedulers.io()));
        // the screens' reads run off the main thread and answer on it
        graph.bindInstance(Observable.Transformer.class, (Observable.Transformer<Object, Object>) reading -> reading.subscribeOn(Schedulers.io()).observeOn(Schedulers.from(app.getMainExecutor())));

        MirrorActivityLifecycleCallbacks callbacks = new MirrorActivityLifecycleCallbacks();
        app.registerActivityLifecycleCallbacks(callbacks);
        graph.bindInstance(MirrorActivityLifecycleCallbacks.class, callbacks);

        // the older app's config (apps/<appId>): its onboarding pages and topics, stored for its screens
        graph.getInstance(RequestQueue.class).add(new TacoListRequest(null, error -> MirrorBus.INSTANCE.getBus().post(new TacoListRequestErrorEvent(error))));
    }
}
