/*
 * Shows a refreshable, ad-mixed grid of article teasers for one key, which is passed in through
 * the fragment arguments. A TacoPresenter, built in onViewCreated, drives the screen through the
 * TacoView callbacks: switching between loading, error and content states, replacing the article
 * list and applying DiffUtil results. onStart and onStop forward to the presenter, and
 * onDestroyView detaches it, destroys the ad adapter and unbinds the views. TeaserAdapter data
 * reaches the RecyclerView through a MoPub ad adapter and then two animation wrappers. Touch
 * positions and scroll targets are therefore translated between RecyclerView positions and data
 * positions through that ad adapter.
 */
package com.solrodor.news.ui.fragment.teaser_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindBool;
import butterknife.BindInt;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.utils.ConnectivityUtils;
import com.solrodor.news.R;
import com.solrodor.news.ui.SpacingItemDecoration;
import com.solrodor.news.ui.activity.ArticleHostActivity;
import com.solrodor.news.ui.activity.TacoDetailView;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity2;
import com.solrodor.news.ui.activity.article_detail.TransitionHelper;
import com.solrodor.news.ui.adapter.TeaserAdapter;
import com.solrodor.news.ui.ads.AdapterFactory;
import com.solrodor.news.ui.view.GeneralErrorView;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.solrodor.news.ui.view.transition.GalleryNavigator;
import com.solrodor.news.utils.animation.AdapterWrapper;
import com.solrodor.news.utils.animation.AnimationWrapper;
import com.mopub.nativeads.MoPubRecyclerAdapter;

import java.util.List;

/**
 * Several methods cast getActivity() without checks to ArticleHostActivity, TacoDetailView or
 * SwipeRefreshLayout.OnRefreshListener, so the host activity must implement all three.
 */
public class TacoFragment extends Fragment implements TacoView,
        TacoCardContentRecyclerView.ChildTouchFilter,
        GalleryNavigator.GalleryNavigationCallbacks {

    private static final String TAG = TacoFragment.class.getSimpleName();
    /**
     * Argument key that newInstance writes and readArguments reads back.
     */
    private static final String TACO_KEY = "TACO_KEY";

    @BindView(R.id.taco_fragment_root_layout)
    FrameLayout rootLayout;

    @BindInt(R.integer.taco_teaser_list_columns)
    int columns;

    @BindBool(R.bool.isTablet)
    boolean isTablet;

    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipeLayout;

    @BindView(R.id.open_taco_card_content_RecyclerView)
    TacoCardContentRecyclerView contentRecyclerView;

    @BindView(R.id.general_error_view)
    GeneralErrorView errorView;

    protected String tacoKey;
    protected TeaserAdapter teaserAdapter;
    /**
     * Ad adapter wrapping teaserAdapter. Its positions include ad slots, so it is used both for
     * diff dispatch and for converting positions in either direction.
     */
    protected MoPubRecyclerAdapter adapter;

    private TacoPresenter presenter;

    /**
     * Loads more items once when scrolling stops near the top of the list. The listener removes
     * itself before calling loadMore, so it fires only once until attachScrollListener registers
     * it again.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (isIdleState(newState) && isFirstItemVisible()) {
                recyclerView.removeOnScrollListener(this);
                TacoFragment.this.presenter.loadMore();
            }
        }

        private boolean isFirstItemVisible() {
            // Positions 0 and 1 both count as the top. NO_POSITION (-1) also passes, because -1 <=
            // 1, so a list with no layout manager is treated as being at the top.
            return TacoFragment.this.getFirstVisiblePosition() <= 1;
        }

        private boolean isIdleState(int newState) {
            // A fling that is still settling counts as stopped here, so loadMore can fire before
            // the list fully comes to rest.
            return newState == RecyclerView.SCROLL_STATE_SETTLING ||
                newState == RecyclerView.SCROLL_STATE_IDLE;
        }
    };
    private Unbinder unbinder;
    /**
     * The retry button on the error view goes to the same host onRefresh as a swipe-to-refresh
     * gesture.
     */
    private GeneralErrorView.RefreshListener errorRetryListener =
            () -> ((SwipeRefreshLayout.OnRefreshListener) getActivity()).onRefresh();

    public TacoFragment() {
    }

    /**
     * The key goes into the arguments Bundle rather than a field, because the framework restores
     * arguments when it recreates the fragment.
     */
    public static TacoFragment newInstance(String tacoKey) {
        TacoFragment tacoFragment = new TacoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TACO_KEY, tacoKey);
        tacoFragment.setArguments(bundle);
        return tacoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taco_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        // tacoKey must be read before the presenter is built, because the key is passed to its
        // constructor.
        readArguments();
        presenter = new TacoPresenter(this, tacoKey);
        presenter.attach();
        setupRecyclerView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The framework may call this before onViewCreated has created the presenter, so the
        // visibility hint is simply dropped in that case.
        if (presenter != null) {
            presenter.setUserVisible(isVisibleToUser);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    /**
     * The three state methods differ only in the root background, the code passed to the error
     * view and whether the swipe container is visible. Loading and error both hide the list.
     */
    @Override public void showLoading() {
        rootLayout.setBackgroundColor(Color.BLACK);
        errorView.showError(0);
        swipeLayout.setVisibility(View.INVISIBLE);
    }

    @Override public void showError() {
        rootLayout.setBackgroundColor(Color.BLACK);
        errorView.showError(1);
        swipeLayout.setVisibility(View.INVISIBLE);
    }

    @Override public void showContent() {
        rootLayout.setBackgroundColor(Color.TRANSPARENT);
        errorView.showError(-1);
        swipeLayout.setVisibility(View.VISIBLE);
    }

    @Override public List<ArticleUi> getArticles() {
        return teaserAdapter.getArticles();
    }

    @Override public void setArticles(List<ArticleUi> articles) {
        teaserAdapter.setArticles(articles);
    }

    @Override public void applyAdapter(DiffUtil.DiffResult builder) {
        // Updates go to the outer ad adapter rather than to teaserAdapter, so the ad adapter sees
        // every insert, move and remove.
        builder.dispatchUpdatesTo(adapter);
    }

    @Override public boolean isTabletLayout() {
        return getActivity().getResources().getBoolean(R.bool.isTablet);
    }

    @Override public int getFirstVisiblePosition() {
        GridLayoutManager layoutManager = (GridLayoutManager) contentRecyclerView.getLayoutManager();
        // The cast holds because createLayoutManager always installs a GridLayoutManager. Without
        // a layout manager the method returns NO_POSITION.
        return layoutManager == null ? RecyclerView.NO_POSITION : layoutManager
                .findFirstVisibleItemPosition();
    }

    @Override public void attachScrollListener() {
        ((ArticleHostActivity) getActivity()).notifyTacoAttached(tacoKey);
        // Removing the listener first keeps repeated calls from registering it twice, which would
        // call loadMore twice.
        contentRecyclerView.removeOnScrollListener(scrollListener);
        contentRecyclerView.addOnScrollListener(scrollListener);
    }

    @Override public void notifyHostDetached() {
        ((ArticleHostActivity) getActivity()).notifyTacoDetached(tacoKey);
    }

    public void attachView(View view) {
        presenter.onViewAttached(view);
    }

    @Override public void scrollToTop() {
        contentRecyclerView.smoothScrollToPosition(0);
    }

    protected void readArguments() {
        tacoKey = getArguments().getString(TACO_KEY);
    }

    private void setupRecyclerView() {
        // The host activity handles pull-to-refresh for this fragment.
        swipeLayout.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) getActivity());

        setupAdapter();

        GridLayoutManager gridLayoutManager = createLayoutManager();
        contentRecyclerView.setLayoutManager(gridLayoutManager);

        contentRecyclerView.setItemAnimator(createItemAnimator());
        contentRecyclerView.addItemDecoration(new SpacingItemDecoration(getActivity()));

        errorView.setOnRefreshListener(errorRetryListener);
    }

    private DefaultItemAnimator createItemAnimator() {
        return new DefaultItemAnimator() {
            // Returning true makes change animations reuse the same holder instead of cross-fading
            // between an old and a new holder.
            @Override public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
                return true;
            }
        };
    }

    private void setupAdapter() {
        teaserAdapter = new TeaserAdapter(getActivity());
        teaserAdapter.setListener(this);

        if (adapter != null) {
            // When the adapter is rebuilt, the previous ad adapter is destroyed before it is
            // replaced.
            adapter.destroy();
        }

        adapter = AdapterFactory.MoPubAdapterFactory.create(getActivity(), teaserAdapter);

        // Wrapping order is TeaserAdapter, then the MoPub adapter, then AdapterWrapper, then
        // AnimationWrapper. Only the outermost one is set on the RecyclerView.
        RecyclerView.Adapter wrapped = wrapAdapter(adapter);
        contentRecyclerView.setAdapter(wrapped);
    }

    private RecyclerView.Adapter wrapAdapter(RecyclerView.Adapter adapter) {
        AdapterWrapper wrapper = new AdapterWrapper(adapter);

        AnimationWrapper adapterWrapper = new AnimationWrapper(wrapper);

        int cardTopOffset =
                getResources().getDimensionPixelSize(R.dimen.teaser_large_image_with_curve_height);
        // Integer half of the large teaser image height. For example, a 301px dimension gives an
        // entry offset of 150px.
        int shortCardTopOffset = cardTopOffset / 2;

        adapterWrapper.setOffset(shortCardTopOffset);
        // Animation settings: a maximum of 3 items, the platform long animation time and a
        // decelerate factor of 1.2.
        adapterWrapper.setMaxItems(3);
        adapterWrapper
                .setDuration(getResources().getInteger(android.R.integer.config_longAnimTime));
        adapterWrapper.setInterpolator(new DecelerateInterpolator(1.2f));
        return adapterWrapper;
    }

    private GridLayoutManager createLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columns);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(int position) {
                // On tablets, items of view type 0 (as the ad adapter reports it) fill the whole
                // row. With 3 columns such an item takes 3 spans and every other item takes 1.
                if (isTablet && adapter.getItemViewType(position) == 0) {
                    return columns;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutManager;
    }

    @Override public boolean onChildTouch(View child, int position) {
        // Converts a RecyclerView position into a TeaserAdapter index. A negative result is not a
        // teaser, so the touch is left unconsumed.
        int dataPosition = adapter.getOriginalPosition(position);
        if (dataPosition < 0) {
            return false;
        }

        presenter.onTeaserTouched(child, dataPosition);
        return true;
    }

    @Override
    public void openArticle(View view, int teaserId, ArticleUi article) {
        Activity activity = getActivity();
        Intent intent = ArticleDetailActivity2.newIntent(activity, article, tacoKey);

        View mainImageView = view.findViewById(R.id.teaser_main_image);
        View coverImageIconView = view.findViewById(R.id.cover_image_icon);
        View flagLabelView = view.findViewById(R.id.flag_label_TextView);

        // Shared-element transitions for the cover icon and flag label exist only from Lollipop.
        // Older devices go straight to startActivityWithTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Transition exit = TransitionHelper.Transitions.exit(coverImageIconView, flagLabelView);
            activity.getWindow().setSharedElementExitTransition(exit);

            Transition reenter = TransitionHelper.Transitions.reenter(coverImageIconView, flagLabelView);
            activity.getWindow().setSharedElementReenterTransition(reenter);
        }

        ((ArticleHostActivity) activity)
                .startActivityWithTransition(intent, teaserId, mainImageView, coverImageIconView, flagLabelView);
    }

    @Override
    public void showErrorSnackbar() {
        // No snackbar is shown while the full-screen error view already shows an error. Otherwise
        // the text depends on connectivity: a loading error when online, the offline text when
        // not.
        if (!errorView.hasError()) {
            boolean connected = ConnectivityUtils.isConnected(getActivity());
            int messageResId = connected ? R.string.snackbar_taco_loading_error : R.string.offline_text;
            ((TacoDetailView) getActivity()).showMessage(getString(messageResId));
        }
    }

    @Override public void onDestroyView() {
        // The presenter is detached before the views are unbound, so it stops calling into this
        // fragment before the bound fields are cleared.
        presenter.detach();

        if (adapter != null) {
            adapter.destroy();
        }
        contentRecyclerView.clearOnScrollListeners();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override public void setLoadingIndicator(boolean active) {
        // The refresh spinner changes after 50 ms. The null check covers the views being unbound
        // in the meantime, since unbind clears the bound fields.
        swipeLayout.postDelayed(() -> {
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(active);
            }
        }, 50);
        errorView.setLoadingSpinner(active);
    }

    @Override public View findViewByTag(String teaserTag) {
        return contentRecyclerView.findViewWithTag(teaserTag);
    }

    @Override public void scrollToPosition(int scrollPosition) {
        // The inverse of onChildTouch: a data position is converted into the ad-adjusted
        // RecyclerView position.
        contentRecyclerView.scrollToPosition(adapter.getAdjustedPosition(scrollPosition));
    }

    @Override public void addPreDrawListener(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        if (contentRecyclerView != null) {
            ViewTreeObserver observer = contentRecyclerView.getViewTreeObserver();
            if (observer != null) {
                observer.addOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override
    public void removePreDrawListener(ViewTreeObserver.OnPreDrawListener preDrawListener) {
        if (contentRecyclerView != null) {
            ViewTreeObserver observer = contentRecyclerView.getViewTreeObserver();
            if (observer != null) {
                observer.removeOnPreDrawListener(preDrawListener);
            }
        }
    }

    @Override public void requestRecyclerLayout() {
        contentRecyclerView.requestLayout();
    }

    @Override public String getLinkAt(int teaserId) {
        String tableId = null;
        try {
            // teaserId is used as a TeaserAdapter index. An out-of-range index produces null
            // instead of an exception.
            ArticleUi teaser = teaserAdapter.getItem(teaserId);
            tableId = teaser.getTableId();
        } catch (IndexOutOfBoundsException e) {
            //ignore
        }

        return tableId;
    }

    @Override
    public Activity getHostActivity() {
        // Exposes the host activity to the presenter through the TacoView interface.
        return super.getActivity();
    }

    public String getTacoKey() {
        return tacoKey;
    }
}
