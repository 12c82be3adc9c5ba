/*
 * A developer screen that keeps a list of test URLs and article ids, shows it in a RecyclerView,
 * and lets the user switch the server environment. UrlHistory stores two index-aligned lists, urls
 * and titles, in shared preferences. After every add or delete the activity reloads both lists
 * into HistoryAdapter. Tapping an entry does one of two things: a non-URL entry opens the article
 * screen, and a URL pushes a DeveloperWebViewFragment. The activity then uses that fragment as its
 * UrlLoader and BackHandler, so back presses reach the fragment first while it is on the back
 * stack. A background thread started in onCreate logs the push tokens.
 */
package com.solrodor.news.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.iid.InstanceID;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.config.ConfigurationManager;
import com.solrodor.library.data.jobs.ContentJobManager;
import com.solrodor.library.utils.AppPreferences;
import com.solrodor.library.utils.EnvironmentUtils;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.article_detail.SingleArticleActivity;
import com.solrodor.news.ui.adapter.HistoryAdapter;
import com.solrodor.news.ui.fragment.DeveloperWebViewFragment;
import com.solrodor.news.utils.DeviceUtils;
import com.solrodor.news.utils.DialogHelper;
import com.solrodor.news.utils.SnackbarHelper;
import com.urbanairship.UAirship;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DeveloperOptionsActivity extends BaseActivity implements HistoryAdapter.AdapterListener {
    public static final String TAG = DeveloperOptionsActivity.class.getSimpleName();

    @BindView(R.id.activity_developer_add_FloatingActionButton)
    FloatingActionButton addButton;

    @BindView(R.id.activity_developer_content_CoordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.activity_developer_history_RecyclerView)
    RecyclerView historyRecyclerView;

    @BindView(R.id.activity_developer_Toolbar)
    Toolbar toolbar;

    private HistoryAdapter adapter;
    /**
     * Only access to the stored list; the adapter holds lists read from it and is refreshed after
     * every change.
     */
    private UrlHistory history;
    /**
     * Both this field and urlLoader point at the same DeveloperWebViewFragment. They stay null
     * until a fragment is added in addWebViewFragment or found again in onCreate.
     */
    private BackHandler backHandler;
    private UrlLoader urlLoader;

    /**
     * Returns true when the fragment consumed the back press; false lets onBackPressed pop the
     * fragment off the back stack.
     */
    public interface BackHandler {
        boolean handleBackPress();
    }

    /**
     * Lets a second tap load into the fragment already shown instead of stacking another one.
     */
    public interface UrlLoader {
        void loadUrl(String urlString);
    }

    /**
     * Thread used for printing the PushNotification token to the log.
     */
    Thread pushTokenThread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread because InstanceID.getToken is a blocking call that must stay
            // off the main thread.
            try {
                String projectId = getString(R.string.gw_sender_id);
                InstanceID instanceID = InstanceID.getInstance(getApplicationContext());
                String token = instanceID.getToken(projectId, "GCM");
                Log.e(TAG, "projectID: " + projectId + "] pushNotificationToken: " + token);
                Log.e(TAG, "UAirshipChannel: " + UAirship.shared().getPushManager().getChannelId());
            } catch (IOException e) {
                // A failed token fetch is only logged, and the channel id line is then skipped as
                // well.
                Log.e(TAG, e.getMessage());
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.DeveloperOptionsActivity");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_options);
        ButterKnife.bind(this);
        setupToolbar();
        setSupportActionBar(toolbar);

        history = new UrlHistory(getApplicationContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Both lists come from the same history, so position i of the urls pairs with position i
        // of the titles.
        adapter = new HistoryAdapter(getUrls(history), getTitles(history));
        adapter.setListener(this);
        historyRecyclerView.setLayoutManager(layoutManager);
        historyRecyclerView.setAdapter(adapter);
        // After a recreation, for example a rotation, the fragment manager brings back the web
        // fragment, but the new activity's fields are empty. Without this lookup, onBackPressed
        // and openWebViewFragment would run with null handlers.
        DeveloperWebViewFragment restored = (DeveloperWebViewFragment)
                getFragmentManager().findFragmentByTag(DeveloperWebViewFragment.TAG);
        if (restored != null) {
            urlLoader = restored;
            backHandler = restored;
        }
        pushTokenThread.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_developer_options, menu);
        // Shows the environment name unless the configuration holds a non-empty custom dev URL, in
        // which case the title reads "Custom dev url".
        menu.findItem(R.id.server_environment_item_selected).setTitle("Currently using: "
                + (TextUtils.isEmpty(new ObjectGraph()
                .getInstance(ConfigurationManager.class)
                .getDevConfigUrl()) ? EnvironmentUtils.getEnvironmentName() : "Custom dev url"));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {

            // Only the environment item is handled here; the item that displays the current
            // environment falls through to the default branch.
            case R.id.server_environment_item:
                showEnvironmentDialog();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Setup using SupportActionBar as normal ActionBar
     */
    private void setupToolbar() {
        DeviceUtils.styleToolbar(toolbar, this);
        // The toolbar arrow goes through onBackPressed, so it closes an open web fragment before
        // it closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });
    }

    private List<String> getUrls(UrlHistory urlHistory) {
        return new ArrayList<>(urlHistory.getUrls());
    }

    private List<String> getTitles(UrlHistory urlHistory) {
        return new ArrayList<>(urlHistory.getTitles());
    }

    @OnClick(R.id.activity_developer_add_FloatingActionButton)
    public void addUrToHistory() {
        showAddUrlDialog();
    }

    private void openArticle(String idWUrl) {
        startActivity(SingleArticleActivity.newIntent(this, idWUrl));
    }

    private void showAddUrlDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Enter Test URL");
        View view = View.inflate(this, R.layout.developer_options_dialog_view, null);
        builder.setView(view);
        final EditText titleEdit = (EditText) view.findViewById(R.id.title_search_EditText);
        final EditText urlEdit = (EditText) view.findViewById(R.id.url_search_EditText);
        builder.setPositiveButton(getString(R.string.developer_dialog_add_button), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String title = titleEdit.getText().toString();
                String url = urlEdit.getText().toString();
                // An empty URL field gives an error snackbar and stores nothing. The title may be
                // empty.
                if (url.length() > 0) {
                    // addUrl returns false only when the text is neither a valid URL nor all
                    // digits, so that case gets the warning snackbar.
                    if (history.addUrl(url, title)) {
                        SnackbarHelper.showSuccess(coordinatorLayout, getString(R.string.developer_option_url_added));
                        adapter.updateData(getUrls(history), getTitles(history));
                    } else {
                        SnackbarHelper.showWarning(coordinatorLayout, getString(R.string.developer_option_url_exist));
                    }
                } else {
                    SnackbarHelper.showError(coordinatorLayout, getString(R.string.developer_option_url_invalid));
                }
            }
        });

        builder.setNegativeButton(getString(R.string.developer_dialog_cancel_button), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

    @Override
    public void onItemDeleted(String url, String title) {
        // The adapter is rebuilt from storage, so its rows always follow what UrlHistory saved.
        history.removeUrl(url, title);
        adapter.updateData(getUrls(history), getTitles(history));
    }

    @Override
    public void onItemClicked(String article, String title) {
        // Stored entries are either URLs or digit strings. Anything URLUtil rejects is treated as
        // an article id and passed to SingleArticleActivity.
        if (URLUtil.isValidUrl(article)) {
            openWebViewFragment(article);
        } else {
            openArticle(article);
        }
    }

    private void openWebViewFragment(String url) {
        DeveloperWebViewFragment fragment = (DeveloperWebViewFragment)
                getFragmentManager().findFragmentByTag(DeveloperWebViewFragment.TAG);
        // The loader is set in addWebViewFragment or when a restored fragment is found in onCreate,
        // so an existing fragment reuses that loader.
        if (fragment == null) {
            addWebViewFragment(url);
        } else {
            urlLoader.loadUrl(url);
        }
    }

    private void addWebViewFragment(String url) {
        DeveloperWebViewFragment fragment = DeveloperWebViewFragment.newInstance(url);
        // The add button stays hidden while the fragment is shown; onBackPressed shows it again
        // after popping.
        addButton.hide();
        urlLoader = fragment;
        backHandler = fragment;
        // The tag lets onCreate and openWebViewFragment find this fragment again. addToBackStack
        // makes the back stack count nonzero, which is how onBackPressed knows the fragment is
        // open.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.animator.slide_up, R.animator.slide_down)
                .add(R.id.activity_developer_container_FrameLayout, fragment, DeveloperWebViewFragment.TAG)
                .addToBackStack(url)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // The only back stack entries come from addWebViewFragment, so a nonzero count means
        // backHandler was set there or in onCreate.
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            if (!backHandler.handleBackPress()) {
                getFragmentManager().popBackStack();
                addButton.show();
                // Re-applies the toolbar styling and navigation listener after the fragment is
                // removed.
                setupToolbar();
            }
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Persists two string lists under separate key prefixes in one private preferences file. Each
     * list is read in full, changed, and written back on every add or remove.
     */
    private static class UrlHistory {
        private SharedPreferences prefs;
        /**
         * Article ids are accepted only as one or more decimal digits.
         */
        private final String urlPattern = "\\d+";

        public UrlHistory(Context context) {
            prefs = context.getSharedPreferences("mirror_developer_url_history", Context.MODE_PRIVATE);
        }

        /**
         * Layout example: the list ["a", "b"] under tag T is written as T_size=2, T0="a", T1="b".
         * commit writes synchronously and returns whether the write succeeded.
         */
        private boolean saveList(List<String> list, String tag) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(tag + "_size", list.size());

            for (int i = 0; i < list.size(); i++) {
                editor.remove(tag + i);
                editor.putString(tag + i, list.get(i));
            }
            return editor.commit();
        }

        private List<String> loadList(String tag) {
            List<String> list = new ArrayList<>();
            // A missing size key gives 0 and an empty list. Keys at indexes beyond the stored size
            // are never read, so a shorter rewrite hides older trailing entries.
            int size = prefs.getInt(tag + "_size", 0);

            for (int i = 0; i < size; i++) {
                list.add(prefs.getString(tag + i, null));
            }
            return list;
        }


        private void saveUrls(List<String> list) {
            saveList(list, "TAG_HISTORY_URLS");
        }

        private List<String> getUrls() {
            return loadList("TAG_HISTORY_URLS");
        }

        private void saveTitles(List<String> list) {
            saveList(list, "TAG_HISTORY_URL_TITLES");
        }

        private List<String> getTitles() {
            return loadList("TAG_HISTORY_URL_TITLES");
        }


        public boolean addUrl(String article, String title) {
            boolean added = false;
            // For example, "12345" passes isDigits and an http URL passes URLUtil, while "abc"
            // fails both and nothing is written.
            if (URLUtil.isValidUrl(article) || isDigits(article)) {
                List<String> urls = getUrls();
                List<String> titles = getTitles();
                titles.add(title);
                // ArrayList.add always returns true, so the method returns true exactly when the
                // input passed the check above.
                added = urls.add(article);
                saveUrls(urls);
                saveTitles(titles);
            }
            return added;
        }

        public boolean isDigits(String input) {
            // String.matches tests the whole input, so "12a" fails while "12" passes.
            return input.matches(urlPattern);
        }

        public boolean removeUrl(String article, String title) {
            List<String> urls = getUrls();
            List<String> titles = getTitles();
            // Each list drops its first element equal to its argument; the two removals do not
            // look at each other's positions. The return value reports only whether the URL was
            // found.
            titles.remove(title);
            boolean removed = urls.remove(article);
            saveUrls(urls);
            saveTitles(titles);
            return removed;
        }
    }

    private void showEnvironmentDialog() {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setIcon(R.mipmap.ic_launcher);
        builderSingle.setTitle("Select server environment:");

        // The labels added here are the exact strings passed to EnvironmentUtils.setEnvironment
        // below.
        final ArrayAdapter<String> environments = new ArrayAdapter<>(this, android.R.layout.select_dialog_item);
        environments.add("Stable");
        environments.add("Stage");
        environments.add("Production");

        builderSingle.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builderSingle.setAdapter(environments,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        toolbar.getMenu().findItem(R.id.server_environment_item_selected).setTitle("Currently using: "
                                + environments.getItem(which));

                        // Clears the stored dev base URL as part of the switch.
                        new ObjectGraph().getInstance(ConfigurationManager.class).saveDevBaseUrl(null);
                        final ContentJobManager jobManager = new ObjectGraph().getInstance(ContentJobManager.class);
                        // The stop call waits for consumers to finish, so it runs on a new thread
                        // to keep the dialog callback from blocking. The thread is not joined, so
                        // the steps below run while it is still stopping.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                jobManager.stopAndWaitUntilConsumersAreFinished();
                            }
                        }).start();

                        EnvironmentUtils.setEnvironment(DeveloperOptionsActivity.this,environments.getItem(which));
                        new AppPreferences(getApplicationContext()).resetForEnvironmentChange();
                        // After the environment and preferences are reset, a dialog explains the
                        // change to the user.
                        DialogHelper.createDialog(DeveloperOptionsActivity.this, null, R.string.environment_change_dialog_title, R.string.environment_change_dialog_message).show();
                    }
                });
        builderSingle.show();
    }


    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.DeveloperOptionsActivity");
        super.onResume();

    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.DeveloperOptionsActivity");
        super.onStart();

    }
}
