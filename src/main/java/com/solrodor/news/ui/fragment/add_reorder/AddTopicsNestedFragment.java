/*
 * Shows a grid of topics, each with a checkbox, inside a ReorderParentFragment, and writes the
 * checked changes back to storage when the parent reports a reorder change. A LoadTopicsTask reads
 * the onboarding data and the full topic list off the main thread. It builds page items and a
 * MultiSelector holding each topic's stored selection, and hands both to showTopics. The loaded
 * selector becomes the live selection and a copy is kept as the starting point. Each checkbox
 * toggle updates the live one and enables or disables the parent's Done action by comparing the
 * two. Both selectors go into the instance state bundle and are read back from it.
 */
package com.solrodor.news.ui.fragment.add_reorder;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.OnBoardingDataStore;
import com.solrodor.library.data.cache.dbcache.TacoObjectDataStore;
import com.solrodor.library.data.cache.dbcache.TacosListDataStore;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.data.data.tacos.OnBoarding;
import com.solrodor.library.event.AllEmptyTacosEvent;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.R;
import com.solrodor.news.model.DrawerChildItem;
import com.solrodor.news.model.DrawerDataObject;
import com.solrodor.news.model.TopicItem;
import com.solrodor.news.ui.DividerDecoration;
import com.solrodor.news.ui.SpacingDecoration;
import com.solrodor.news.ui.adapter.TopicsAdapter;
import com.solrodor.news.utils.MultiSelector;
import com.solrodor.news.utils.SelectionRecorder;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;

public class AddTopicsNestedFragment
extends Fragment {
    private static final String TAG = AddTopicsNestedFragment.class.getSimpleName();
    /**
     * Null until showTopics runs, so state saving and restoring check it before use.
     */
    protected TopicsAdapter adapter;
    private Unbinder unbinder;
    /**
     * Supplies the ExecutorService and data stores that syncRunnable uses.
     */
    final ObjectGraph objectGraph = new ObjectGraph();
    /**
     * Registered with the parent in onViewCreated. It queues syncRunnable on the shared executor
     * only when there is something to write.
     */
    private ReorderParentFragment.ReorderListener reorderListener = new ReorderParentFragment.ReorderListener(){

        @Override
        public void onReorderChanged() {
            // The null check must come first because hasChanges dereferences selector, which stays
            // null until topics are loaded or restored.
            if (AddTopicsNestedFragment.this.selector != null && AddTopicsNestedFragment.this.hasChanges()) {
                AddTopicsNestedFragment.this.objectGraph.getInstance(ExecutorService.class).execute(AddTopicsNestedFragment.this.syncRunnable);
            }
        }
    };
    /**
     * Runs on an executor thread, not the main thread, and reads both selectors without copying
     * them.
     */
    final Runnable syncRunnable = new Runnable(){

        @Override
        public void run() {
            TacoHelper tacoHelper = AddTopicsNestedFragment.this.objectGraph.getInstance(TacoHelper.class);
            TacoObjectDataStore tacoObjectDataStore = AddTopicsNestedFragment.this.objectGraph.getInstance(TacoObjectDataStore.class);
            TacosListDataStore tacosListDataStore = AddTopicsNestedFragment.this.objectGraph.getInstance(TacosListDataStore.class);
            SelectionRecorder selectionRecorder = new SelectionRecorder();
            // Walks the live selection and writes only the keys whose value differs from the
            // starting snapshot.
            Iterator<Map.Entry<String, Boolean>> iterator = AddTopicsNestedFragment.this.selector.getSelections().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Boolean> entry = iterator.next();
                String key = entry.getKey();
                Boolean selected = entry.getValue();
                // For example, a key that started selected and is still selected is skipped. A key
                // that started unselected and is now selected gets written and has its cached
                // object invalidated.
                if (AddTopicsNestedFragment.this.initialSelections.isSelected(key) == selected.booleanValue()) continue;
                tacoHelper.changeTacoSelection(key, selected);
                tacoObjectDataStore.invalidate(key);
            }
            // The selected topics are recorded once, after every changed key is written. This happens
            // even when nothing changed.
            selectionRecorder.record();
            // Runs after the loop, so the whole list cache is dropped once, after all per-key
            // writes.
            tacosListDataStore.invalidateAll();
            MirrorBus.INSTANCE.getBus().post(new AllEmptyTacosEvent());
        }
    };
    @BindView(R.id.add_topics_recycler_view)
    RecyclerView recyclerView;
    /**
     * The live, user-edited selection, keyed by taco key. initialSelections is the copy taken when
     * it was first set, and hasChanges compares the two.
     */
    protected MultiSelector selector;
    protected MultiSelector initialSelections;
    /**
     * Maps a toggled checkbox back to its row through the checkbox's parent view. It assumes that
     * parent is the row item view that RecyclerView holds.
     */
    final CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener(){

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            View view = (View)compoundButton.getParent();
            RecyclerView.ViewHolder holder = AddTopicsNestedFragment.this.recyclerView.getChildViewHolder(view);
            if (holder != null) {
                int position = holder.getAdapterPosition();
                // The row at this position is expected to be a DrawerChildItem, because only those
                // rows carry this checkbox.
                DrawerChildItem drawerChildItem = (DrawerChildItem)AddTopicsNestedFragment.this.adapter.getItem(position);
                Taco taco = drawerChildItem.getTaco();
                AddTopicsNestedFragment.this.selector.setSelected(taco.getKey(), isChecked);
                // Re-evaluates Done after every toggle, so toggling a topic off and on again
                // disables Done once more.
                AddTopicsNestedFragment.this.updateParentState();
            }
        }
    };

    public static AddTopicsNestedFragment newInstance() {
        return new AddTopicsNestedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_nested_add_topics, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Views are bound, decorated and loaded only under a ReorderParentFragment. Otherwise the
        // view stays empty and unbinder stays null.
        if (this.hasReorderParent()) {
            this.unbinder = ButterKnife.bind(this, view);
            FragmentActivity activity = this.getActivity();
            GridLayoutManager gridLayoutManager = this.createLayoutManager();
            this.recyclerView.setLayoutManager(gridLayoutManager);
            DividerDecoration dividerDecoration = new DividerDecoration(activity);
            SpacingDecoration spacingDecoration = new SpacingDecoration(this.getResources().getDimensionPixelSize(R.dimen.add_topics_bottom_offset));
            this.recyclerView.addItemDecoration(dividerDecoration);
            this.recyclerView.addItemDecoration(spacingDecoration);
            // Loading starts only after the layout manager and decorations are in place, so the
            // adapter set in showTopics lands on a ready list.
            new LoadTopicsTask(this).execute(new Object[0]);
            ((ReorderParentFragment)this.getParentFragment()).setReorderListener(this.reorderListener);
        }
    }

    protected boolean hasReorderParent() {
        return this.getParentFragment() instanceof ReorderParentFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Mirrors the check in onViewCreated, so unbind runs only when binding happened.
        if (this.hasReorderParent()) {
            this.unbinder.unbind();
        }
    }

    /**
     * Items of view type 1 take one column and every other item spans the whole row. With columns
     * = 3, type-1 items sit three to a row while any other row fills the width alone. Before an
     * adapter exists, every position spans full width.
     */
    protected GridLayoutManager createLayoutManager() {
        final int columns = this.getResources().getInteger(R.integer.add_topics_list_columns);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getActivity(), columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

            @Override
            public int getSpanSize(int position) {
                return AddTopicsNestedFragment.this.adapter != null && AddTopicsNestedFragment.this.adapter.getItemViewType(position) == 1 ? 1 : columns;
            }
        });
        return gridLayoutManager;
    }

    /**
     * Requires a non-null selector, because hasChanges dereferences it.
     */
    public void updateParentState() {
        if (this.hasChanges()) {
            this.enableParentDone();
        } else {
            this.disableParentDone();
        }
    }

    public void enableParentDone() {
        ((ReorderParentFragment)this.getParentFragment()).enableDone(0);
    }

    public void disableParentDone() {
        ((ReorderParentFragment)this.getParentFragment()).disableDone(0);
    }

    /**
     * Restores both selectors saved by onSaveInstanceState. If an adapter already exists, it is
     * pointed at the restored selector and its own state.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        if (bundle != null) {
            this.selector = (MultiSelector)bundle.getParcelable("multiSelector");
            this.initialSelections = (MultiSelector)bundle.getParcelable("initialSelections");
            if (this.adapter != null) {
                this.adapter.setSelector(this.selector);
                this.adapter.restoreState(bundle);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.adapter != null) {
            this.adapter.saveState(bundle);
        }
        // The keys here must match those read in onActivityCreated.
        bundle.putParcelable("multiSelector", this.selector);
        bundle.putParcelable("initialSelections", this.initialSelections);
    }

    /**
     * Does nothing when the fragment has no activity or no bound recycler view. In that case the
     * loaded result is dropped.
     */
    protected void showTopics(List<TopicItem> list, MultiSelector multiSelector) {
        FragmentActivity activity = this.getActivity();
        if (activity != null && this.recyclerView != null) {
            // A selector restored from saved state is kept, so a loaded result never overwrites
            // the user's pending edits.
            if (this.selector == null) {
                this.selector = multiSelector;
                // The snapshot must be a separate copy. If it shared the live selector, hasChanges
                // would always be false.
                this.initialSelections = MultiSelector.copyOf(multiSelector);
            }
            // A fresh adapter is built on every call and shares the live selector, so checkbox
            // state reflects pending edits.
            this.adapter = new TopicsAdapter(activity, list);
            this.adapter.setCheckedListener(this.checkedListener);
            this.adapter.setSelector(this.selector);
            this.recyclerView.setAdapter(this.adapter);
        }
    }

    public boolean hasChanges() {
        // Relies on MultiSelector equality. The result is true as soon as any key's value differs
        // from the snapshot.
        return !this.selector.equals(this.initialSelections);
    }

    /**
     * Carries the page items and the loaded selection from the background step to the main thread.
     */
    static class LoadResult {
        List<TopicItem> topics;
        MultiSelector selector;

        LoadResult() {
        }
    }

    /**
     * Holds the fragment only weakly, so a pending load does not keep a destroyed fragment alive.
     * Resources are read once on the main thread at construction, so the background step never
     * touches the fragment.
     */
    static class LoadTopicsTask
    extends AsyncTask {
        WeakReference<AddTopicsNestedFragment> fragmentRef;
        Resources resources;

        public LoadTopicsTask(AddTopicsNestedFragment addTopicsNestedFragment) {
            this.fragmentRef = new WeakReference<AddTopicsNestedFragment>(addTopicsNestedFragment);
            this.resources = addTopicsNestedFragment.getResources();
        }

        @Override
        protected void onPostExecute(Object object) {
            this.applyTopics((LoadResult)object);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.loadTopics(params);
        }

        /**
         * Returns null when either store fails with ExecutionException. applyTopics then ignores
         * the result and the grid stays empty.
         */
        protected LoadResult loadTopics(Object ... params) {
            ObjectGraph objectGraph = new ObjectGraph();
            TacosListDataStore tacosListDataStore = objectGraph.getInstance(TacosListDataStore.class);
            OnBoardingDataStore onBoardingDataStore = objectGraph.getInstance(OnBoardingDataStore.class);
            OnBoarding onBoarding = null;
            List list = null;
            try {
                onBoarding = onBoardingDataStore.get();
                list = (List)tacosListDataStore.getObject(TacosListDataStore.KEY_FULL_TACO_LIST);
            }
            catch (ExecutionException executionException) {
                executionException.printStackTrace();
                return null;
            }
            MultiSelector multiSelector = new MultiSelector();
            // The full list is a list of sections, each a List of Taco. For example, sections of 3
            // and 2 topics give 5 keys, each set from isSelectedContainer.
            for (Object section : list) {
                for (Taco taco : (List<Taco>)section) {
                    boolean selected = taco.isSelectedContainer();
                    multiSelector.setSelected(taco.getKey(), selected);
                }
            }
            LoadResult loadResult = new LoadResult();
            loadResult.topics = DrawerDataObject.buildPageItems(this.resources, onBoarding, list);
            loadResult.selector = multiSelector;
            return loadResult;
        }

        /**
         * Runs on the main thread and drops the result when it is null or the fragment has been
         * collected.
         */
        protected void applyTopics(LoadResult loadResult) {
            if (loadResult != null) {
                AddTopicsNestedFragment addTopicsNestedFragment = this.fragmentRef.get();
                if (addTopicsNestedFragment != null) {
                    addTopicsNestedFragment.showTopics(loadResult.topics, loadResult.selector);
                }
            }
        }
    }

}
