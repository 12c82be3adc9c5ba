/*
 * Shows one onboarding page: an optional header image and a grid of selectable topics from one
 * topic group. It keeps the stored selection in step with the user's toggles. newInstance packs
 * the page texts, the group keys and the minimum and maximum selection limits into arguments.
 * onViewCreated builds the grid and adapter, then a TopicsLoadTask reads the group's tacos off the
 * main thread and fills the adapter. Toggles arrive as TacoSelectionUpdateEvent on the bus, are
 * matched by name against topicPairs, saved through TacoHelper, and followed by a recount that
 * tells the adapter whether either limit is reached.
 */
package com.solrodor.news.ui.fragment;

import android.app.Fragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.cache.dbcache.dbhelper.TacoHelper;
import com.solrodor.library.data.data.Container;
import com.solrodor.library.data.data.Taco;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.R;
import com.solrodor.news.model.SelectorItem;
import com.solrodor.news.ui.adapter.TopicsAdapter2;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.solrodor.news.utils.TopicUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TopicsSelectionFragment extends Fragment {
    public static final String TAG = TopicsSelectionFragment.class.getSimpleName();

    @BindView(R.id.fragment_on_boarding_settings_RecyclerView) RecyclerView recyclerView;
    private TopicsAdapter2 adapter;
    /**
     * Holds the name and key of each taco in load order. It is assigned by the background task,
     * and indexOfTopic's result is used directly as an index into the adapter's items.
     */
    private List<Pair<String, String>> topicPairs;
    private TopicsLoadTask loadTask;
    private TacoHelper tacoHelper;
    private Unbinder unbinder;

    public static TopicsSelectionFragment newInstance(String title,
                                                      String description,
                                                      String image,
                                                      String key,
                                                      String nextKey,
                                                      int minEnabled,
                                                      int maxEnabled) {

        final Bundle args = new Bundle();
        args.putString("ON_BOARDING_TITLE_KEY", title);
        args.putString("ON_BOARDING_DESCRIPTION_KEY", description);
        args.putString("KEY_TOPIC_GROUP", key);
        args.putString("KEY_NEXT_TOPIC_GROUP", nextKey);
        args.putString("ON_BOARDING_IMAGE_KEY", image);
        args.putInt("KEY_MIN_ENABLED", minEnabled);
        args.putInt("KEY_MAX_ENABLED", maxEnabled);

        TopicsSelectionFragment fragment = new TopicsSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so fields such as tacoHelper and topicPairs
        // are kept while the view is rebuilt.
        setRetainInstance(true);
        tacoHelper = new com.solrodor.library.ObjectGraph().getInstance(TacoHelper.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_on_boarding, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are delivered only while
        // the view exists.
        MirrorBus.INSTANCE.getBus().register(this);

        final String title = getArguments().getString("ON_BOARDING_TITLE_KEY");
        final String description = getArguments().getString("ON_BOARDING_DESCRIPTION_KEY");
        final String imageUrl = getArguments().getString("ON_BOARDING_IMAGE_KEY");
        final String key = getArguments().getString("KEY_TOPIC_GROUP");
        final String nextKey = getArguments().getString("KEY_NEXT_TOPIC_GROUP");
        // The same span resource sets the grid's column count and the width of full-row items.
        final int span = getActivity().getResources().getInteger(R.integer.onboarding_topics_grid_span);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), span);
        recyclerView.setLayoutManager(layoutManager);
        TopicUtils.applyStyle(recyclerView, TopicUtils.styleForGroup(key));

        String nextLabel = getString(R.string.continue_button);
        ImageView imageView = ButterKnife.findById(view, R.id.on_boarding_ImageView);

        // A title of "EMPTY" in any case marks a page without a header: padding is removed, the
        // image is hidden, and the same marker is passed to the adapter as the next label.
        if ("EMPTY".equalsIgnoreCase(title)) {
            recyclerView.setPadding(0, 0, 0, 0);
            nextLabel = "EMPTY";
            imageView.setVisibility(View.GONE);
        } else {
            Picasso.with(view.getContext())
                                       .load(imageUrl)
                                       .placeholder(R.color.placeholder_color)
                                       .into(imageView);
            TopicUtils.applyStyle(imageView, TopicUtils.styleForTitle(title));
        }

        adapter = new TopicsAdapter2(title, description, nextLabel, key, nextKey);
        recyclerView.setAdapter(adapter);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Selector cells take one column and every other item type spans the whole row.
                // For example, with a span of 3, three topics sit side by side while a
                // non-selector row stretches across all three.
                return adapter.getItemViewType(position) == TopicsAdapter2.ItemType.SELECTOR.ordinal() ? 1 : getResources().getInteger(R.integer.onboarding_topics_grid_span);
            }
        });

        loadTask = new TopicsLoadTask(key);
        // Loading runs off the main thread, and the results reach onTopicsLoaded back on the main
        // thread.
        loadTask.execute();
    }

    private class TopicsLoadTask extends AsyncTask<Void, Void, ArrayList<SelectorItem>> {
        private final String topicGroup;

        TopicsLoadTask(String topicGroup) {
            this.topicGroup = topicGroup;
        }

        @Override
        protected ArrayList<SelectorItem> doInBackground(Void... params) {
            // Fetches its own TacoHelper instead of using the outer field.
            final TacoHelper tacoHelper = new ObjectGraph().getInstance(TacoHelper.class);
            final List<Taco> tacos = tacoHelper.getTacosWith(topicGroup);
            // Writes the outer topicPairs from the background thread; indexOfTopic later reads it
            // on the main thread.
            topicPairs = collectTopicPairs(tacos);

            // topicPairs, the state array and tacos all come from the same list, so they share
            // length and order, which buildItems relies on when indexing all three with one i.
            return buildItems(selectionStates(tacos), tacos);
        }

        @Override
        protected void onPostExecute(ArrayList<SelectorItem> topics) {
            super.onPostExecute(topics);
            onTopicsLoaded(topics);
        }

        private ArrayList<SelectorItem> buildItems(boolean[] states, List<Taco> tacos) {
            final ArrayList<SelectorItem> items = new ArrayList<>();
            final int item_count = topicPairs.size();
            for (int i = 0; i < item_count; i++) {
                // Each item combines the name, key and stored selection of the taco at the same
                // index with that taco's icon text and tracking id.
                items.add(new SelectorItem(topicPairs.get(i).first, topicPairs.get(i).second, states[i], tacos.get(i).getIconText(), tacos.get(i).getTrackingId()));
            }

            return items;
        }

        private boolean[] selectionStates(List<Taco> tacos) {
            final boolean[] selectionStates = new boolean[tacos.size()];
            for (int i = 0; i < tacos.size(); i++) {
                selectionStates[i] = tacos.get(i).isSelectedContainer();
            }

            return selectionStates;
        }

        private ArrayList<Pair<String, String>> collectTopicPairs(List<Taco> tacos) {
            final ArrayList<Pair<String, String>> pairs = new ArrayList<>(tacos.size());
            // Each Taco is read as a Container, whose getName and getKey supply the pair.
            for (final Container container : tacos) {
                pairs.add(new Pair<>(container.getName(), container.getKey()));
            }

            return pairs;
        }
    }

    private void onTopicsLoaded(ArrayList<SelectorItem> topics) {
        adapter.setItems(topics);
        // Limits are recalculated after the items are replaced, so the adapter's flags match the
        // selection just loaded.
        updateLimits();
    }

    @Override
    public void onDestroyView() {
        MirrorBus.INSTANCE.getBus().unregister(this);

        // After cancel, AsyncTask does not call onPostExecute, so a late result does not reach an
        // adapter whose view is gone.
        loadTask.cancel(true);
        unbinder.unbind();
        super.onDestroyView();
    }

    @Subscribe
    public void onTacoSelectionChanged(TacoSelectionUpdateEvent event) {
        // The event's name is matched case-insensitively; names outside this group give -1 and the
        // event is ignored.
        final int pos = indexOfTopic(event.getName());
        if (pos >= 0) {
            final SelectorItem item = (SelectorItem) adapter.getItems().get(pos);
            // The in-memory item and the stored selection are updated first, then the
            // group-disable rule runs, then the limits are recounted.
            item.setSelected(event.isChecked());
            tacoHelper.changeTacoSelection(item.getKey(), event.isChecked());

            handleTopicToggled(item, event.isChecked());
            updateLimits();
        }
    }

    private void updateLimits() {
        final int minEnabledTopics = getArguments().getInt("KEY_MIN_ENABLED");
        final int maxEnabledTopics = getArguments().getInt("KEY_MAX_ENABLED");
        final int enabledCount = adapter.getEnabledCount();
        // A maximum of 0 or less means there is no upper limit. For example, with a maximum of 3,
        // an enabled count of 3 marks the adapter as at maximum.
        if (maxEnabledTopics > 0 && enabledCount >= maxEnabledTopics) {
            // Max topics enabled
            adapter.setAtMaximum(true);
        } else {
            adapter.setAtMaximum(false);
        }

        // The page counts as at minimum while the enabled count is not above the minimum. For
        // example, with a minimum of 1, a count of 1 sets the flag and a count of 2 clears it.
        if (minEnabledTopics < enabledCount) {
            adapter.setAtMinimum(false);
        } else {
            adapter.setAtMinimum(true);
        }
    }

    private void handleTopicToggled(SelectorItem item, boolean state) {
        final String mediaKey = getArguments().getString("KEY_TOPIC_GROUP");
        // Fires only for the item whose name equals the group key, ignoring case, and only when it
        // is switched off.
        if (item.getName().equalsIgnoreCase(mediaKey)) {
            if (!state) {
                // Selected group has been disabled. Disable all football teams
                tacoHelper.disableAllFootballTeams();
            }
        }
    }

    /**
     * Linear scan, ignoring case, where the first match wins; returns -1 when no name matches.
     */
    private int indexOfTopic(String title) {
        for (int i = 0; i < topicPairs.size(); i++) {
            if (topicPairs.get(i).first.equalsIgnoreCase(title)) {
                return i;
            }
        }

        return -1;
    }
}
