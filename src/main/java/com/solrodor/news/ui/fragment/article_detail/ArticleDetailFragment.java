/*
 * Shows one article's content in a RecyclerView and acts as the view for ArticleDetailPresenter.
 * onViewCreated binds views and takes the ObjectGraph and transition helper from the host
 * activity. It then builds the section and content adapters, starts the presenter with the article
 * and topic key from the arguments, and wires click listeners to the presenter. The presenter
 * calls back through the view methods to show, clear or refresh content. Each refresh goes through
 * the impression tracker, which starts on resume, pauses on pause and is destroyed with the view.
 * The host is cast to BaseActivity and ArticleDetailActivity2, so it must be both.
 */
package com.solrodor.news.ui.fragment.article_detail;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solrodor.library.ImagesRepository;
import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.Content;
import com.solrodor.library.utils.AuthorProfileHelper;
import com.solrodor.news.R;
import com.solrodor.news.ui.activity.BaseActivity;
import com.solrodor.news.ui.activity.article_detail.ArticleDetailActivity2;
import com.solrodor.news.ui.adapter.ArticleContentAdapter;
import com.solrodor.news.ui.adapter.ArticleSectionAdapter;
import com.solrodor.news.ui.adapter.holder.article.BaseContentViewHolder;
import com.solrodor.news.ui.adapter.holder.article.HeaderViewHolder;
import com.solrodor.news.ui.tracking.impression.ImpressionConfig;
import com.solrodor.news.ui.tracking.impression.ImpressionTracker;
import com.solrodor.news.ui.view.transition.ArticleActionHelper;
import com.solrodor.news.ui.view.transition.DelegateFactory;
import com.solrodor.news.utils.BlurTransformation;
import com.solrodor.news.utils.TopicUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ArticleDetailFragment extends Fragment implements ArticleDetailView, ArticleActionHelper.ArticleActionListener {
    public static final String TAG = ArticleDetailFragment.class.getSimpleName();
    /**
     * Set to null in onDestroyView, which turns the null-checked view methods into no-ops after
     * that.
     */
    private ArticleContentAdapter contentAdapter;
    private ArticleSectionAdapter sectionAdapter;
    private ArticleActionHelper actionHelper;
    private Unbinder unbinder;

    @BindView(R.id.rvArticleDetail)
    RecyclerView contentRecycleView;

    @BindView(R.id.article_detail_fragment_root)
    ViewGroup rootView;

    private ObjectGraph objectGraph;
    private ArticleDetailPresenter presenter;

    /**
     * Created at the end of onViewCreated. Every lifecycle and refresh method after that assumes
     * it exists.
     */
    private ImpressionTracker impressionTracker;

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Passes a null topic key. onViewCreated then falls back to the article's own taco key.
     */
    public static ArticleDetailFragment newInstance(ArticleUi article) {
        return newInstance(article, null);
    }

    public static ArticleDetailFragment newInstance(ArticleUi article, String topicKey) {
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        Bundle args = new Bundle();

        // These argument keys are read back in onViewCreated and handed to the presenter.
        args.putParcelable("ARTICLE_KEY", article);
        args.putString("TACO_KEY", topicKey);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        // Must be set before createContentAdapter, which pulls its repositories from this graph.
        objectGraph = ((BaseActivity) getActivity()).getObjectGraph();

        // Created before the content adapter because the adapter receives it. It also restores its
        // own saved state here.
        actionHelper = DelegateFactory.create(((BaseActivity) getActivity()).getTransitionMode(), this);
        actionHelper.onCreate(savedInstanceState);

        Bundle args = getArguments();
        ArticleUi article = args.getParcelable("ARTICLE_KEY");
        // Bundle.getString returns the default when the key is missing or explicitly null. So
        // newInstance(article) yields article.getTacoKey().
        String topicKey = getArguments().getString("TACO_KEY", article.getTacoKey());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        contentRecycleView.setLayoutManager(layoutManager);

        sectionAdapter = new ArticleSectionAdapter();
        contentAdapter = createContentAdapter(article, sectionAdapter);
        // The list holds a wrapper, so getAdapter returns ContentAdapterWrapper rather than
        // contentAdapter. refreshAdapter works on that wrapper.
        contentRecycleView.setAdapter(new ContentAdapterWrapper(contentAdapter));

        // init must run before readArguments. The click listeners below are created after it
        // because each one takes the presenter.
        presenter = new ArticleDetailPresenter(this);
        presenter.init(article, topicKey);

        presenter.readArguments(getArguments());

        contentAdapter.setLinkClickListener(new LinkClickListener(presenter))
                .setImageClickListener(new ImageClickListener(presenter))
                .setGalleryClickListener(new GalleryClickListener(presenter))
                .setVideoClickListener(new VideoClickListener(presenter))
                .setEmbedClickListener(new EmbedClickListener())
                .setShareClickListener(new ShareClickListener());
        // Runs last because the tracker needs the bound list and the presenter's tracking data.
        initImpressionTracker();
    }

    @Override
    public void onResume() {
        super.onResume();
        startImpressionTracking();
    }

    @Override
    public void onPause() {
        // Tracking pauses before super.onPause, mirroring onResume, which starts it after
        // super.onResume.
        stopImpressionTracking();
        super.onPause();
    }

    private ArticleContentAdapter createContentAdapter(ArticleUi article, ArticleSectionAdapter sectionAdapter) {
        ImagesRepository imagesRepository = objectGraph.getInstance(ImagesRepository.class);
        AuthorProfileHelper authorProfileHelper = objectGraph.getInstance(AuthorProfileHelper.class);

        return new ArticleContentAdapter(imagesRepository, authorProfileHelper, article, sectionAdapter, actionHelper);
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return (LinearLayoutManager) contentRecycleView.getLayoutManager();
    }

    @Override
    public void notifyHost() {
        ArticleDetailActivity2 activity = (ArticleDetailActivity2) getActivity();
        activity.notifyContentLoaded();
    }

    @Override
    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        contentRecycleView.addOnScrollListener(listener);
    }

    @Override
    public void removeScrollListener(RecyclerView.OnScrollListener listener) {
        contentRecycleView.removeOnScrollListener(listener);
    }

    @Override
    public void showTopic(String topicKey) {
        // The colour is looked up from the topic key and set on the list before the topic style is
        // applied.
        TopicUtils.setTopicColor(contentRecycleView, TopicUtils.getTopicColor(topicKey));
        TopicUtils.applyTopicStyle(contentRecycleView);
    }

    @Override
    public void clearContent() {
        // Besides emptying the list, this tells the host that loading has finished.
        if (contentAdapter != null) {
            contentAdapter.clear();

            refreshAdapter();
            ((ArticleDetailActivity2) getActivity()).setLoading(false);
        }
    }

    @Override
    public void showContent(List<Content> content) {
        if (contentAdapter != null) {
            contentAdapter.setContent(content);

            refreshAdapter();
            // The tracker is told of new content only after the list has been refreshed with it.
            notifyImpressionChanged();
        }
    }

    @Override
    public boolean hasContent() {
        return contentAdapter != null ? contentAdapter.hasContent() : false;
    }

    @Override
    public void refreshContent() {
        if (contentAdapter != null) {
            refreshAdapter();
        }
    }

    @Override
    public Content getCurrentContent() {
        return contentAdapter.getCurrentContent();
    }

    @Override
    public boolean isSectionHeader(int position) {
        return contentAdapter.isSectionHeader(position);
    }

    /**
     * Rebinds only position 0 with a payload, going straight to contentAdapter instead of the
     * wrapper.
     */
    public void notifyFirstItemChanged(Object payload) {
        contentAdapter.notifyItemChanged(0, payload);
    }

    @Override
    public void onDestroyView() {
        // The presenter is destroyed first, before the adapter and views it reaches through this
        // fragment are released. unbind comes last, just before super.
        presenter.destroy();
        destroyImpressionTracking();

        actionHelper.release();

        // The null arguments are cast to pick one overload where the setter has several.
        contentAdapter.setImageClickListener((BaseContentViewHolder.OnItemClickListener) null).setVideoClickListener(null)
                .setLinkClickListener(null).setGalleryClickListener((BaseContentViewHolder.OnItemClickListener) null);
        contentAdapter.release();
        contentAdapter = null;

        sectionAdapter.release();

        unbinder.unbind();

        super.onDestroyView();
    }

    @Override
    public void showHeaderImage(String imageUrl) {
        // Raises the list above the root's other children, so the blurred image added next shows
        // behind it.
        applyElevation();

        ImageView imageView = createHeaderImageView();
        // Index 0 makes the image the first child, drawn beneath the content list.
        rootView.addView(imageView, 0);

        Picasso.with(getActivity())
                .load(imageUrl)
                .transform(new BlurTransformation())
                .into(imageView);
    }

    private void applyElevation() {
        // Outline providers and elevation exist only from API 21, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentRecycleView.setOutlineProvider(ViewOutlineProvider.BOUNDS);
            contentRecycleView.setElevation(getResources().getDimensionPixelSize(R.dimen.article_detail_recyclerview_elevation));
        }
    }

    /**
     * Fills the root, and FIT_XY stretches the image to those bounds without keeping its aspect
     * ratio.
     */
    private ImageView createHeaderImageView() {
        final ImageView imageView = new ImageView(getActivity());

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        return imageView;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public ImageView getImageView() {
        // Returns null when the first row is not laid out or is not a header row.
        RecyclerView.ViewHolder holder = contentRecycleView.findViewHolderForAdapterPosition(0);

        if (holder != null && (holder instanceof HeaderViewHolder)) {
            return ((HeaderViewHolder) holder).getHeaderImage();
        }

        return null;
    }

    private void initImpressionTracker() {
        ImpressionConfig impressionConfig = ((ArticleDetailActivity2) getActivity()).getImpressionConfig();
        impressionTracker = new ImpressionTracker(impressionConfig);

        impressionTracker.init(getActivity(), contentRecycleView, presenter.getTrackingData());
    }

    private void startImpressionTracking() {
        impressionTracker.start();
    }

    private void stopImpressionTracking() {
        impressionTracker.pause();
    }

    private void notifyImpressionChanged() {
        impressionTracker.onChanged();
    }

    private void destroyImpressionTracking() {
        impressionTracker.destroy();
    }

    /**
     * Lets the tracker refresh the wrapper adapter. If that call throws NullPointerException or
     * ClassCastException, it falls back to a full notifyDataSetChanged, so the list still updates.
     */
    private void refreshAdapter() {
        RecyclerView.Adapter adapter = contentRecycleView.getAdapter();

        try {
            impressionTracker.refresh(adapter);
        } catch (NullPointerException | ClassCastException e) {
            adapter.notifyDataSetChanged();
        }
    }
}
