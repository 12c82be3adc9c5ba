/*
 * Runs the first-launch topic picker. Two background loads run one after the other: the first
 * fetches the onboarding page sequence and the second fetches the tacos of every page. Each page
 * is then shown as a TopicsSelectionFragment pushed on the back stack. The Next event checks the
 * page's selection limits and logs them, then either moves the shared page cursor in onBoarding
 * forward or marks onboarding complete and opens the next screen. Selection events from the
 * fragments update the in-memory taco lists, and the football page is skipped when the news page
 * offered football but it was left unselected.
 */
package com.solrodor.news.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.jaltevio.main.ui.MainActivity;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.analytics.AnalyticsTrackingIdMigration;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.data.data.tacos.OnBoardingPage;
import com.solrodor.library.manager.TacoManager;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.OnBoardingPreferences;
import com.solrodor.news.R;
import com.solrodor.news.analytics.AnalyticsHelper;
import com.solrodor.news.ui.event.OnBoardingNextClickedEvent;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.solrodor.news.ui.fragment.TopicsSelectionFragment;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.DeviceUtils;
import com.solrodor.news.utils.SelectionRecorder;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OnBoardingActivity extends BaseActivity {
    /**
     * Bound by ButterKnife.bind in onCreate; on tablets it also holds the blurred page image as
     * its bottom child.
     */
    @BindView(R.id.activity_onboarding_background)
    FrameLayout backgroundView;
    /**
     * Created only on tablets; loadImage is guarded by the same tablet check before it touches
     * this view.
     */
    private ImageView backgroundImage;
    /**
     * One taco list per page, indexed by OnBoardingPage.getPosition(); null until TacosLoadTask
     * delivers, which is what onStart tests to decide whether loading must restart.
     */
    private List<List<Taco>> tacosByPage = null;
    /**
     * Page sequence plus a cursor that the get...AndUpdate calls move; restore, next and back
     * navigation all share it.
     */
    private OnBoarding onBoarding = null;
    private OnBoardingPreferences preferences = null;
    /**
     * An AsyncTask instance can execute only once, so tasks cancelled in onStop are replaced by new
     * instances in onStart while loading is unfinished.
     */
    private OnBoardingLoadTask onBoardingTask = new OnBoardingLoadTask();
    /**
     * Started by OnBoardingLoadTask when it delivers, or directly from onStart when only this load
     * was cut off.
     */
    private TacosLoadTask tacosTask = new TacosLoadTask();
    /**
     * Set once a news page that offers the football container is left; unlike footballSelected it
     * is not kept in the saved state.
     */
    boolean footballAvailable;
    /**
     * Whether the football container was picked on the news page; false while football is
     * available means the football page is skipped.
     */
    private boolean footballSelected;
    /**
     * Page to return to after recreation; 0 when nothing was saved, since Bundle.getInt defaults
     * to 0.
     */
    private int pagePosition;

    /**
     * Loads the onboarding definition off the main thread, then on the main thread stores it and
     * starts the taco load, so tacos are requested only after the pages are known.
     */
    private class OnBoardingLoadTask extends AsyncTask<Void, Void, OnBoarding> {

        @Override
        protected OnBoarding doInBackground(Void... voids) {
            return loadOnBoarding(voids);
        }

        protected OnBoarding loadOnBoarding(Void... voids) {
            ObjectGraph objectGraph = new ObjectGraph();
            return objectGraph.getInstance(TacoHelper.class).getOnBoarding();
        }

        @Override
        protected void onPostExecute(OnBoarding newOnBoarding) {
            onOnBoardingLoaded(newOnBoarding);
        }

        protected void onOnBoardingLoaded(OnBoarding newOnBoarding) {
            super.onPostExecute(newOnBoarding);
            onBoarding = newOnBoarding;
            // Reads the tacosTask field at this moment, so after onStart swaps in a new task it is
            // that new instance that runs.
            tacosTask.execute();
        }
    }

    /**
     * Loads one taco list per page; it reads the page definition again through TacoHelper instead
     * of using the activity's field.
     */
    private class TacosLoadTask extends AsyncTask<Void, Void, List<List<Taco>>> {

        @Override
        protected List<List<Taco>> doInBackground(Void... voids) {
            return loadTacos(voids);
        }

        protected List<List<Taco>> loadTacos(Void... voids) {
            ObjectGraph objectGraph = new ObjectGraph();
            TacoHelper tacoHelper = objectGraph.getInstance(TacoHelper.class);
            OnBoarding onBoarding = tacoHelper.getOnBoarding();
            return tacoHelper.getAllOnBoardingTacos(onBoarding);
        }

        @Override
        protected void onPostExecute(List<List<Taco>> newTacosByPage) {
            onTacosLoaded(newTacosByPage);
        }

        protected void onTacosLoaded(List<List<Taco>> newTacosByPage) {
            super.onPostExecute(newTacosByPage);
            // An empty result is only reported to analytics; loading still completes below.
            if (newTacosByPage.size() <= 0) {
                getObjectGraph().getInstance(AnalyticsHelper.class).getTracker().trackNoSelection();
            }
            tacosByPage = newTacosByPage;
            // Pages are shown only now, once both loads are done, because isSelectionValid and
            // updateFootballState index into tacosByPage.
            restoreCurrentPage();
            TacoManager.INSTANCE.syncTacos();
        }

    }

    // Steps through the pages up to the saved position, skipping the football page when needed.
    private void restoreCurrentPage() {
        if (onBoarding == null || tacosByPage == null) {
            return;
        }

        // Runs pagePosition + 1 times and advances the cursor on every pass, so a skipped football
        // page still counts; for example a saved position of 2 advances three times and pushes up
        // to three fragments, rebuilding the back stack that onBackPressed pops.
        for (int i = 0; i <= pagePosition; i++) {
            if (isFootballSelectionNeeded(onBoarding.getNextPageAndUpdate())) {
                continue;
            }
            showPage(onBoarding.getCurrentPage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.solrodor.news.ui.activity.OnBoardingActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this);

        // Restored before the load starts, since restoreCurrentPage reads pagePosition when the
        // tacos arrive.
        if (savedInstanceState != null) {
            pagePosition = savedInstanceState.getInt("ONBOARDING_PAGE_TAG");
            footballSelected = savedInstanceState.getBoolean("ONBOARDING_FOOTBALL_SELECTED");
        }

        preferences = new OnBoardingPreferences(this);
        // The load finishes asynchronously; no page is shown until both tasks deliver.
        onBoardingTask.execute();
        if (DeviceUtils.isTablet(getResources())) {
            backgroundImage = createBackgroundView(this);
            // Inserted at index 0 so the image is drawn beneath the FrameLayout's other children.
            backgroundView.addView(backgroundImage, 0);
        }

        new AnalyticsTrackingIdMigration(this).migrationFinish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without a current page the position key is left out and a restore falls back to 0.
        if (onBoarding != null && onBoarding.getCurrentPage() != null)
            outState.putInt("ONBOARDING_PAGE_TAG", onBoarding.getCurrentPage().getPosition());
        outState.putBoolean("ONBOARDING_FOOTBALL_SELECTED", footballSelected);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.solrodor.news.ui.activity.OnBoardingActivity");
        super.onResume();

        // Runs on every resume, not only the first, and leaves at once when the preferences report
        // onboarding should not be shown.
        if (!preferences.shouldShowOnBoarding()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Before the page sequence has loaded there is no cursor to move, so back behaves as
        // usual.
        if (onBoarding == null) {
            super.onBackPressed();
            return;
        }

        OnBoardingPage currentPage = onBoarding.getCurrentPage();
        if (currentPage == null) {
            finish();
            return;
        }

        // The first page's fragment is also on the back stack; finishing here avoids popping it
        // and leaving an empty container.
        if (currentPage.getPosition() == 0) {
            finish();
            return;
        }

        // The cursor steps back once, and once more over a skipped football page, mirroring
        // goToNextPage so it lines up with the single fragment super.onBackPressed pops.
        OnBoardingPage previousPage = onBoarding.getPreviousPageAndUpdate();
        if (isFootballSelectionNeeded(previousPage)) {
            onBoarding.getPreviousPageAndUpdate();
        }
        loadImage(currentPage.getImageUrl());
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancelled tasks do not deliver onPostExecute, so no page is shown after stop; onStart
        // restarts whatever did not finish.
        onBoardingTask.cancel(true);
        tacosTask.cancel(true);
    }

    /**
     * True when the page must be skipped: it is the football page, the news page offered football,
     * and football was not selected. A null page, past either end, is never skipped.
     */
    private boolean isFootballSelectionNeeded(OnBoardingPage page) {
        return page != null && this.isFootballPage(page) && this.footballAvailable && !this.footballSelected;
    }

    private boolean isFootballPage(OnBoardingPage page) {
        return page.getTopicGroupKey().equals(Container.Category.FOOTBALL.toString());
    }

    /**
     * Only news pages are inspected. The first taco with the football container key sets
     * footballAvailable and copies its selection; a non-empty list without it clears
     * footballSelected but leaves footballAvailable as it was; an empty list changes nothing.
     */
    private void updateFootballState(OnBoardingPage page) {
        if (page.getTopicGroupKey().equals(Container.Category.NEWS.toString())) {
            List<Taco> tacos = tacosByPage.get(page.getPosition());
            if (!CollectionUtils.isEmpty(tacos)) {
                for (Taco t : tacos) {
                    if (!t.getKey().equals(TacoHelper.FOOTBALL_CONTAINER_KEY))
                        continue;

                    footballAvailable = true;
                    footballSelected = t.isSelectedContainer();

                    return;
                }
                footballSelected = false;
            }
        }
    }

    /**
     * Counts the page's selected tacos against its limits; a maximum of 0 or less means no upper
     * limit. For example with min 1 and max 3, four selections fail and so do zero, while a page
     * with no tacos always passes.
     */
    public boolean isSelectionValid(OnBoardingPage page) {
        List<Taco> tacos = tacosByPage.get(page.getPosition());

        if (!CollectionUtils.isEmpty(tacos)) {
            int selectedItems = 0;
            for (int i = 0; i < tacos.size(); i++) {
                if (tacos.get(i).isSelectedContainer())
                    selectedItems++;
            }

            boolean maxOk = page.getMaxActiveTopics() > 0 ? selectedItems <= page.getMaxActiveTopics() : true;
            boolean minOk = selectedItems >= page.getMinActiveTopics();

            return maxOk && minOk;
        }

        return true;
    }

    /**
     * Otto subscription; it reads the current page and its tacos, so both loads must be done.
     */
    @Subscribe
    public void onOnBoardingNextClicked(OnBoardingNextClickedEvent event) {
        // An invalid selection keeps the user on the page with a toast and nothing is tracked.
        if (!isSelectionValid(onBoarding.getCurrentPage())) {
            Toast.makeText(this, R.string.selection_not_valid, Toast.LENGTH_SHORT).show();
            return;
        }
        trackSelectedTacos();

        if (hasNextPage()) {
            goToNextPage();
        } else {
            finishOnBoarding();
        }
    }

    private boolean hasNextPage() {
        OnBoardingPage currentPage = onBoarding.getCurrentPage();
        // Also false when no tacos were loaded, which sends Next to finishOnBoarding.
        return onBoarding.getNextPageAfter(currentPage) != null && hasTacos();
    }

    private void goToNextPage() {
        // The page being left is read first, because the skip check on the next page depends on
        // the football flags it sets.
        updateFootballState(onBoarding.getCurrentPage());
        if (isFootballSelectionNeeded(onBoarding.getNextPageAndUpdate()))
            onBoarding.getNextPageAndUpdate();
        showPage(onBoarding.getCurrentPage());
    }

    private void finishOnBoarding() {
        // Completion, the recorded selection and a sync all happen before the next activity
        // starts, and finish() then removes this screen from the task.
        preferences.setOnBoardingCompleted();
        new SelectionRecorder().record();
        // the feeds of the topics picked on the pages
        TacoManager.INSTANCE.syncTacos();
        startActivity(createMainIntent());
        finish();
    }

    private Intent createMainIntent() {
        Class<? extends Activity> activityToOpen;
        // The location permission screen opens instead of the main screen while the preferences
        // still ask for that permission.
        if (preferences.shouldRequestLocationPermission()) {
            activityToOpen = LocationPermissionActivity.class;
        } else {
            activityToOpen = MainActivity.class;
        }
        return new Intent(this, activityToOpen);
    }

    @Subscribe
    public void onTacoSelectionChanged(TacoSelectionUpdateEvent event) {
        // Applies the change to every page's list, so a taco listed on several pages stays in
        // step; tacosByPage must already be loaded.
        for (int i = 0; i < tacosByPage.size(); i++)
            updateSelection(event, tacosByPage.get(i));
    }

    private void updateSelection(TacoSelectionUpdateEvent event, List<Taco> tacos) {
        for (int i = 0; i < tacos.size(); i++) {
            Taco taco = tacos.get(i);
            // Matches by name ignoring case, not by key, and updates every match.
            if (event.getName().equalsIgnoreCase(taco.getName()))
                tacos.get(i).setIsSelectedContainer(event.isChecked());
        }
    }

    private void showPage(OnBoardingPage page) {
        getObjectGraph().getInstance(AnalyticsHelper.class)
                .getTracker().trackPageView(
                getString(R.string.secondary_tacos_on_boarding_name));

        // Peeks at the following page without moving the cursor; its group key, null on the last
        // page, is handed to the fragment.
        OnBoardingPage nextPage = onBoarding.getNextPageAndNotUpdate();
        String nextTopicGroupKey = null;

        if (nextPage != null) {
            nextTopicGroupKey = nextPage.getTopicGroupKey();
        }

        TopicsSelectionFragment fragment = TopicsSelectionFragment.newInstance(
                page.getTitle(), page.getSubtitle(), page.getImageUrl(),
                page.getTopicGroupKey(), nextTopicGroupKey,
                page.getMinActiveTopics(), page.getMaxActiveTopics());

        // Each page replaces the previous fragment and is added to the back stack, so one back
        // press pops one shown page; the tag carries the page position.
        getFragmentManager().beginTransaction().replace(
                R.id.activity_main_content_FrameLayout, fragment,
                "ONBOARDING_TAG" + page.getPosition()).addToBackStack(null).commit();
        loadImage(page.getImageUrl());
    }

    private void loadImage(String url) {
        // Only tablets have backgroundImage, so phones skip the download.
        if (DeviceUtils.isTablet(getResources())) {
            Picasso.with(OnBoardingActivity.this)
                    .load(url)
                    .transform(new BlurTransformation())
                    .placeholder(R.color.placeholder_color)
                    .into(backgroundImage);
        }
    }

    private boolean hasTacos() {
        return !CollectionUtils.isEmpty(tacosByPage);
    }

    private void trackSelectedTacos() {
        // Joins the tracking ids of the current page's selected tacos with '|', for example ids a
        // and c selected gives a|c; with none selected an empty string is sent.
        StringBuilder tacoTrackingString = new StringBuilder();
        int numberOfTacos = tacosByPage.get(onBoarding.getCurrentPage().getPosition()).size();

        for (int i = 0; i < numberOfTacos; i++) {
            Taco taco = tacosByPage.get(onBoarding.getCurrentPage().getPosition()).get(i);
            if (taco.isSelectedContainer()) {
                if (tacoTrackingString.length() > 0)
                    tacoTrackingString.append('|');

                tacoTrackingString.append(taco.getTrackingId());
            }
        }

        getObjectGraph().getInstance(AnalyticsHelper.class)
                .getTracker().trackSelection(tacoTrackingString.toString());
    }

    /**
     * Full-size image view; FIT_XY stretches the picture to fill the frame without keeping its
     * aspect ratio.
     */
    public static ImageView createBackgroundView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.solrodor.news.ui.activity.OnBoardingActivity");
        super.onStart();

        // Restarts loading only if the taco list never arrived and its task was cancelled in
        // onStop. When the pages are missing too, a new OnBoardingLoadTask runs and starts the new
        // tacosTask itself; otherwise the taco load runs alone.
        if (tacosByPage == null && tacosTask.isCancelled()) {
            tacosTask = new TacosLoadTask();
            if (onBoarding == null) {
                onBoardingTask = new OnBoardingLoadTask();
                onBoardingTask.execute();
            } else {
                tacosTask.execute();
            }
        }
    }
}
