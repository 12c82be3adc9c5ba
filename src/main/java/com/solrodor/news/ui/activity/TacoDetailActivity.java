/*
 * Shows a single taco whose key and title arrive as intent extras: a TacoFragment displays its
 * content while a background task loads the Taco itself, and applyTaco then stores it and rebuilds
 * the options menu. The menu toggles whether the taco is a selected container. It writes the
 * change through TacoHelper and clears the cached lists inside a Completable, then shows a
 * snackbar and retitles the item on the main thread. A GalleryNavigator from DelegateFactory
 * receives lifecycle and reenter callbacks and performs shared-element navigation, and the
 * TacoDetailView calls about scrolling, views and links are forwarded to the fragment when it
 * exists.
 */
package com.solrodor.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.manager.TacoManager;
import com.solrodor.news.R;
import com.solrodor.news.tasks.BaseTacoTask;
import com.solrodor.news.ui.fragment.teaser_list.TacoFragment;
import com.solrodor.news.ui.view.transition.DelegateFactory;
import com.solrodor.news.ui.view.transition.GalleryNavigator;
import com.solrodor.news.utils.DeviceUtils;
import com.solrodor.news.utils.SnackbarHelper;

import java.lang.ref.WeakReference;

import rx.Completable;
import rx.CompletableSubscriber;
import rx.Subscription;
import rx.functions.Action0;

public class TacoDetailActivity extends BaseActivity implements TacoDetailView {

    /**
     * Shared by TacoLoadTask, which passes it to its base class, and by the save action.
     */
    protected ObjectGraph objectGraph = new ObjectGraph();

    @BindView(R.id.activity_article_AppBarLayout)
    AppBarLayout appBarLayout;

    @BindView(R.id.activity_article_detail_CoordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.activity_article_detail_Toolbar)
    Toolbar toolbar;

    /**
     * Shown and hidden through showNewArticlesButton and hideNewArticlesButton; a click scrolls
     * the fragment to its top.
     */
    @BindView(R.id.new_articles_available_button)
    Button newArticlesButton;

    /**
     * Null until TacoLoadTask delivers; the menu, refresh and toggle all read it.
     */
    protected Taco taco;

    /**
     * Mirrors the taco's selection: copied from the taco in applyTaco and flipped in
     * toggleSelection before the save runs.
     */
    protected boolean selected;

    private GalleryNavigator delegate;

    /**
     * Prefix of the fragment tag, combined with the taco key.
     */
    private static final String TAG = TacoDetailActivity.class.getSimpleName();

    private BaseTacoTask loadTask;

    private String activityTitle;


    private TacoFragment tacoFragment;

    /**
     * Bound to the main looper so refreshMenu can update the menu from whatever thread the save
     * completes on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.TacoDetailActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taco_detail);
        ButterKnife.bind(this);
        // Both extras are written by createIntent.
        activityTitle = getIntent().getStringExtra("activity_title");
        String tacoKey = getIntent().getStringExtra("taco_key");

        setupToolbar();
        setupButton();

        // The taco load and the fragment start independently; the fragment only needs the key.
        loadTaco(tacoKey);
        showFragment(tacoKey);
        // Created after the fragment is added; it gets onCreate here and onResume and
        // onActivityReenter later.
        delegate = DelegateFactory.create(getTransitionMode(), this);
        delegate.onCreate();
    }

    private void setupToolbar() {
        // From KitKat on, the toolbar reaches under the status bar: the bar's height is added as
        // top padding and to the layout height, so a 56-unit toolbar with a 24-unit bar becomes 80
        // high with 24 of padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusHeight = DeviceUtils.getStatusBarHeight(getResources());
            toolbar.setPadding(0, statusHeight, 0, 0);
            toolbar.getLayoutParams().height = toolbar.getLayoutParams().height + statusHeight;
        }
        DeviceUtils.setupToolbar(toolbar, this, activityTitle);
        setSupportActionBar(toolbar);
        // The navigation icon goes through onBackPressed so it gets the same result and transition
        // handling.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setupButton() {
        newArticlesButton.setOnClickListener(view -> {
            TacoFragment fragment = getFragment();
            if (fragment != null) {
                fragment.scrollToTop();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a load still running when the activity goes away.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.TacoDetailActivity");
        super.onResume();
        delegate.onResume();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        delegate.onActivityReenter(resultCode, data);
    }

    /**
     * Static and holding only a weak reference, so a pending load does not keep a destroyed
     * activity in memory; a result that arrives after the activity is collected is dropped.
     */
    static class TacoLoadTask extends BaseTacoTask {

        WeakReference<TacoDetailActivity> activityRef;

        public TacoLoadTask(TacoDetailActivity activity) {
            super(activity.objectGraph);
            activityRef = new WeakReference<TacoDetailActivity>(activity);
        }

        @Override
        protected void onPostExecute(Taco taco) {
            showTaco(taco);
        }

        protected void showTaco(Taco taco) {
            TacoDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.applyTaco(taco);
            }
        }

    }

    private void loadTaco(String tacoKey) {
        // Any earlier load is cancelled before a new one starts; a cancelled AsyncTask skips
        // onPostExecute, so only the latest result reaches applyTaco.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new TacoDetailActivity.TacoLoadTask(this);
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it
        // does not queue behind other tasks; the key is the task's only parameter.
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tacoKey);
    }



    public void showFragment(String tacoKey) {
        // A fragment restored by the FragmentManager after recreation is found by its tag and
        // reused instead of adding a second one.
        tacoFragment = (TacoFragment) getSupportFragmentManager().findFragmentByTag(TAG + "_" + tacoKey);
        if (tacoFragment != null) {
            return;
        }
        tacoFragment = TacoFragment.newInstance(tacoKey);
        getSupportFragmentManager().beginTransaction().add(
                R.id.activity_main_content_FrameLayout, tacoFragment, TAG + "_" + tacoKey).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Until the taco is loaded the menu stays empty; applyTaco invalidates it so this runs
        // again.
        if (taco == null) {
            return true;
        }
        getMenuInflater().inflate(R.menu.menu_taco_detail, menu);
        updateMenuTitle(menu.findItem(R.id.action_add_remove_topic));
        return super.onCreateOptionsMenu(menu);
    }

    public void updateMenuTitle(MenuItem item) {
        // The title names the action the item would take: remove when selected, add otherwise.
        item.setTitle(selected ? getString(R.string.drawer_remove_topic) : getString(R.string.drawer_add_topic));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            refresh();
        } else if (item.getItemId() == R.id.action_add_remove_topic) {
            toggleSelection(item);
        }
        return super.onOptionsItemSelected(item);
    }

    private void toggleSelection(final MenuItem item) {
        // The flag and the taco change before the save is built, so the write, the snackbar text
        // and the menu title all use the new value.
        selected = !selected;
        taco.setIsSelectedContainer(selected);
        buildSaveAction().compose(getSaveInteractor()).subscribe(createSubscriber(item));
    }

    /**
     * Nothing runs until subscribe: the write stores the selection, then drops every cached taco
     * list and this taco's cached object so later reads see the change.
     */
    private Completable buildSaveAction() {
        return Completable.fromAction(new Action0() {
            @Override
            public void call() {
                objectGraph.getInstance(TacoHelper.class).changeTacoSelection(taco.getKey(), selected);
                objectGraph.getInstance(TacosListDataStore.class).invalidateAll();
                objectGraph.getInstance(TacoObjectDataStore.class).invalidate(taco.getKey());
            }
        });
    }

    private CompletableSubscriber createSubscriber(final MenuItem item) {
        return new CompletableSubscriber() {
            // Called only on success; the snackbar is shown directly and the title update is
            // posted through refreshMenu.
            @Override
            public void onCompleted() {
                showTopicSnackbar();
                refreshMenu(item);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onSubscribe(Subscription subscription) {
            }
        };
    }

    public void refreshMenu(final MenuItem item) {
        // This must be run in the UI thread, so we post the runnable to the Handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateMenuTitle(item);
            }
        });
    }

    private void showTopicSnackbar() {
        String messageText;
        // Reads the already toggled flag, so adding a topic shows the added message.
        if (selected) {
            messageText = getString(R.string.snackbar_topic_added);
        } else {
            messageText = getString(R.string.snackbar_topic_removed);
        }
        // The action button is labelled with the platform's OK string.
        showSnackbar(messageText, getString(android.R.string.ok));
    }

    public void showSnackbar(String messageText, String text) {
        SnackbarHelper.showWithAction(coordinatorLayout, messageText, text);
    }

    @Override
    public void showMessage(String requiredInternetConnection) {
        SnackbarHelper.show(coordinatorLayout, requiredInternetConnection);
    }

    /**
     * The menu refresh and the view's onRefresh both end in refreshContent, which needs the taco
     * to be loaded.
     */
    public void refresh() {
        refreshContent();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    /**
     * The detail hosts its one taco for as long as it shows, so nothing follows which is attached.
     */
    @Override
    public void notifyTacoAttached(String tacoKey) {
    }

    /**
     * Likewise nothing to release when the taco is detached.
     */
    @Override
    public void notifyTacoDetached(String tacoKey) {
    }

    @Override
    public void refreshContent() {
        // Asks TacoManager to reload this taco by key; taco must already be set.
        TacoManager.INSTANCE.refreshTaco(taco.getKey());
    }

    /**
     * Leaves with a slide animation, the returning screen entering from the left and this one
     * leaving to the right.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (!hasSelectionChanged()) {
            setResult(Activity.RESULT_CANCELED);
        }
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }

    /**
     * True only when the flag differs from the loaded taco's selection; false while the taco is
     * null.
     */
    public boolean hasSelectionChanged() {
        return taco != null && selected != taco.isSelectedContainer();
    }

    /**
     * Builds the intent whose two extras onCreate reads.
     */
    public static Intent createIntent(Context context, String tacoKey, String activityTitle) {
        Intent intent = new Intent(context, TacoDetailActivity.class);
        intent.putExtra("taco_key", tacoKey);
        intent.putExtra("activity_title", activityTitle);
        return intent;
    }

    public TacoFragment getFragment() {
        return tacoFragment;
    }

    @Override
    public void startActivityWithTransition(Intent intent, int code, View... sharedElements) {
        // Only the first shared element is used; an empty array throws
        // ArrayIndexOutOfBoundsException.
        delegate.navigateTo(intent, code, sharedElements[0]);
    }

    @Override
    public void showNewArticlesButton(String title) {
        DeviceUtils.showView(newArticlesButton);
    }

    @Override
    public void hideNewArticlesButton(String title) {
        DeviceUtils.hideView(newArticlesButton);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    /**
     * This and the following view calls forward to the fragment, returning null or doing nothing
     * before it exists.
     */
    @Override
    public View findViewByTag(String name) {
        TacoFragment fragment = getFragment();
        return fragment == null ? null : fragment.findViewByTag(name);
    }

    @Override
    public void scrollToPosition(int position) {
        TacoFragment fragment = getFragment();
        if (fragment != null) {
            fragment.scrollToPosition(position);
        }
    }

    @Override
    public void addPreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        TacoFragment fragment = getFragment();
        if (fragment != null) {
            fragment.addPreDrawListener(listener);
        }
    }

    @Override
    public void removePreDrawListener(ViewTreeObserver.OnPreDrawListener listener) {
        TacoFragment fragment = getFragment();
        if (fragment != null) {
            fragment.removePreDrawListener(listener);
        }
    }

    @Override
    public void requestRecyclerLayout() {
        TacoFragment fragment = getFragment();
        if (fragment != null) {
            fragment.requestRecyclerLayout();
        }
    }

    @Override
    public String getLinkAt(int position) {
        TacoFragment fragment = getFragment();
        return fragment == null ? null : fragment.getLinkAt(position);
    }

    /**
     * Called on the main thread from onPostExecute; copies the selection and invalidates the menu
     * so onCreateOptionsMenu inflates it now that a taco exists.
     */
    protected void applyTaco(Taco taco) {
        this.taco = taco;
        this.selected = taco.isSelectedContainer();
        supportInvalidateOptionsMenu();
    }

    /**
     * The transformer comes from the object graph and is applied to the save Completable before
     * subscribing.
     */
    private Completable.Transformer getSaveInteractor() {
        return objectGraph.getInstance(Completable.Transformer.class);
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.TacoDetailActivity");
        super.onStart();
    }
}
