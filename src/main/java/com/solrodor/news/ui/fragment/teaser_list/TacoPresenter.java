package com.solrodor.news.ui.fragment.teaser_list;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoArticlesDataStore;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.event.TacoUpdateErrorEvent;
import com.solrodor.library.event.TacoUpdateEvent;
import com.squareup.otto.Subscribe;

import java.util.List;

import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * Shows a taco's stored teasers, again each time the taco's feed has been fetched, and the fetch's
 * progress and failure.
 */
public class TacoPresenter {
    private final ObjectGraph objectGraph = new ObjectGraph();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TacoView view;
    private final String tacoKey;
    private Subscription loading;
    private boolean attached;

    public TacoPresenter(TacoView view, String tacoKey) {
        this.view = view;
        this.tacoKey = tacoKey;
    }

    public void attach() {
        attached = true;
        MirrorBus.INSTANCE.getBus().register(this);
    }

    public void detach() {
        attached = false;
        MirrorBus.INSTANCE.getBus().unregister(this);
        stopLoading();
    }

    public void start() {
        if (view.getArticles().isEmpty()) {
            view.showLoading();
        }
        load();
    }

    public void stop() {
        view.notifyHostDetached();
        stopLoading();
    }

    public void setUserVisible(boolean visible) {
        if (visible && attached) {
            load();
        }
    }

    public void loadMore() {
        load();
    }

    /** A teaser's view came on screen; its row shows what it was bound with. */
    public void onViewAttached(View teaserView) {
    }

    public void onTeaserTouched(View teaserView, int position) {
        ArticleUi teaser = view.getArticles().get(position);
        view.openArticle(teaserView, position, teaser);
    }

    @Subscribe
    public void onTacoUpdate(TacoUpdateEvent event) {
        if (tacoKey.equals(event.getTacoKey())) {
            view.setLoadingIndicator(event.isLoading());
            if (!event.isLoading()) {
                load();
            }
        }
    }

    @Subscribe
    public void onTacoUpdateError(TacoUpdateErrorEvent event) {
        if (tacoKey.equals(event.getTacoKey())) {
            view.setLoadingIndicator(false);
            view.showErrorSnackbar();
        }
    }

    private void load() {
        stopLoading();
        loading = objectGraph.getInstance(TacoArticlesDataStore.class).getObjectObservable(tacoKey)
                .subscribeOn(Schedulers.io())
                .subscribe(articles -> handler.post(() -> show(articles)), error -> handler.post(() -> {
                    if (attached) {
                        view.showError();
                    }
                }));
    }

    private void stopLoading() {
        if (loading != null) {
            loading.unsubscribe();
        }
    }

    private void show(final List<ArticleUi> articles) {
        if (!attached) {
            return;
        }
        if (articles.isEmpty()) {
            view.showError();
            return;
        }
        final List<ArticleUi> shown = view.getArticles();
        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return shown.size();
            }

            @Override
            public int getNewListSize() {
                return articles.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return shown.get(oldPosition).getTableId().equals(articles.get(newPosition).getTableId());
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                ArticleUi before = shown.get(oldPosition);
                ArticleUi after = articles.get(newPosition);
                return TextUtils.equals(before.getTeaserTitle(), after.getTeaserTitle()) && before.isAlreadyRead() == after.isAlreadyRead();
            }
        });
        view.setArticles(articles);
        view.applyAdapter(diff);
        view.showContent();
        view.attachScrollListener();
    }
}
