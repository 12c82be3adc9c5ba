/*
 * Base view holder for teaser rows that show an ArticleUi. bindArticle first calls the subclass's
 * prepareContent, then fills in the image, title, timestamp, flag and comment counter in that
 * order. Subclasses supply the image URL, the icon text size and the opinion layout. A click on
 * the row is forwarded, with the adapter position, to the registered ChildTouchFilter. The comment
 * count is requested through RxJava, and the holder keeps at most one such subscription in the
 * subscription field, which loadCommentCount replaces and unsubscribe cancels.
 */
package com.solrodor.news.ui.adapter.holder.teaser;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.ObjectGraph;
import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.data.data.LeadMedia;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.library.utils.RxUtils;
import com.solrodor.news.R;
import com.solrodor.news.ui.adapter.holder.BaseViewHolder;
import com.solrodor.news.ui.view.TacoCardContentRecyclerView;
import com.solrodor.news.ui.view.font.CustomTypefaceSpan;
import com.solrodor.news.utils.ImageUtils;
import com.solrodor.news.utils.TopicUtils;
import com.solrodor.news.utils.time.TimestampFormatter;
import com.squareup.picasso.Picasso;
import com.alsazo.account.AccountManager;
import com.alsazo.commenting.model.CommentCountResponse;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;

public abstract class TeaserViewHolder extends BaseViewHolder<ArticleUi> implements View.OnClickListener {

    @BindView(R.id.teaser_container)
    View container;

    /**
     * Nullable because some teaser layouts have no comment counter; bindCommentsCounter and the
     * show/hide helpers use it without a null check.
     */
    @Nullable
    @BindView(R.id.teaser_counter_text)
    TextView commentsCounter;

    @Nullable
    @BindView(R.id.teaser_counter_image)
    View commentsCounterIcon;

    @BindView(R.id.flag_label_TextView)
    TextView flagTextView;

    @BindView(R.id.teaser_tag_text)
    TextView tagTextView;

    @BindView(R.id.teaser_main_image)
    ImageView mainImageView;

    @BindView(R.id.teaser_title_text)
    TextView titleTextView;

    @BindView(R.id.large_teaser_ribbon)
    View ribbonView;

    @BindView(R.id.teaser_timestamp_container)
    View timestampContainerView;

    /**
     * Both timestamp views are Nullable in the binding, but bindTimestamp writes to them without a
     * check, so any layout that reaches bindTimestamp must contain them.
     */
    @Nullable
    @BindView(R.id.teaser_timestamp_image)
    ImageView timestampImageView;

    @Nullable
    @BindView(R.id.teaser_timestamp_text)
    TextView timestampTextView;

    @Nullable
    @BindView(R.id.cover_image_icon)
    ImageView leadMediaLabelImage;

    @Nullable
    @BindView(R.id.teaser_opinion_view_container)
    View opinionContainerView;

    @Nullable
    @BindView(R.id.teaser_opinion_title_text)
    TextView opinionTitleTextView;

    /**
     * Cached from itemView in the constructor; getContext returns this same instance.
     */
    private final Context context;

    private final TimestampFormatter timestampFormatter;
    /**
     * Receives row clicks; while it is null, clicks are ignored.
     */
    private TacoCardContentRecyclerView.ChildTouchFilter listener;

    /**
     * The comment-count request that is running now, if there is one. It is held so a rebind can
     * cancel the old request before starting a new one.
     */
    private Subscription subscription;
    private ObjectGraph objectGraph;

    TeaserViewHolder(View itemView) {
        super(itemView);
        // The whole row is the click target, and it routes to onClick below.
        itemView.setOnClickListener(this);

        context = itemView.getContext();
        // A fresh ObjectGraph is created for each holder and kept, because
        // createCommentTransformer reads from it again later.
        objectGraph = new ObjectGraph();
        timestampFormatter = objectGraph.getInstance(TimestampFormatter.class);
    }

    @Override
    public void onClick(View v) {
        TacoCardContentRecyclerView.ChildTouchFilter listener = getListener();
        if (listener != null) {
            // Reports the adapter position at click time, so the listener sees where the row sits
            // now, not where it was first bound.
            listener.onChildTouch(v, getAdapterPosition());
        }
    }

    @Override
    public void bindArticle(ArticleUi bindable) {
        // prepareContent runs before any field is filled, so a subclass can adjust its layout
        // before the shared binders write to it.
        prepareContent();
        bindMainImage(bindable);
        bindTitle(bindable);
        bindTimestamp(bindable);
        bindFlag(bindable);
        bindCommentsCounter(bindable);
    }

    /**
     * When any payload is present, this is treated as a partial update and only the comment
     * counter is refreshed; with no payloads it falls back to a full bindArticle.
     */
    public void bindArticleWithPayloads(ArticleUi bindable, List<Object> payloads) {
        if (!CollectionUtils.isEmpty(payloads)) {
            bindCommentsCounter(bindable);
        } else {
            bindArticle(bindable);
        }
    }

    private void bindTitle(ArticleUi bindable) {
        titleTextView.setText(bindable.getTeaserTitle());
    }

    protected abstract String getImageUrl(ArticleUi bindable);

    protected abstract void prepareContent();

    protected abstract int getIconTextSize();

    /**
     * Without a URL the row shows a fixed logo drawable; otherwise Picasso loads the URL and shows
     * the theme's placeholder until it finishes.
     */
    void bindMainImage(ArticleUi bindable) {
        final Context context = getContext();

        String src = getImageUrl(bindable);
        if (TextUtils.isEmpty(src)) {
            mainImageView.setImageResource(R.drawable.placeholder_logo_black_large);
        } else {
            Picasso.with(context)
                    .load(src)
                    .placeholder(ImageUtils.getPlaceholder(context.getResources(), context.getTheme()))
                    .into(mainImageView);
        }

        // Transition names need API 21. Each one ends with the article's tableId, so the article
        // screen can match the same image, flag and cover icon. The tableId is also stored as the
        // image's tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String tableId = bindable.getTableId();
            mainImageView.setTransitionName(tableId);
            mainImageView.setTag(tableId);
            flagTextView.setTransitionName(this.context.getString(R.string.transition_flag) + tableId);
            if (leadMediaLabelImage != null) {
                leadMediaLabelImage.setTransitionName(this.context.getString(R.string.transition_article_cover_icon)
                        + tableId);
            }
        }
    }

    public TacoCardContentRecyclerView.ChildTouchFilter getListener() {
        return listener;
    }

    public void setListener(TacoCardContentRecyclerView.ChildTouchFilter listener) {
        this.listener = listener;
    }

    protected Context getContext() {
        return context;
    }

    protected void bindOpinionIfNeeded(ArticleUi bindable) {
        if (bindable.isOpinionArticle()) {
            bindOpinionContent(bindable);
        }
    }

    protected abstract void bindOpinionContent(ArticleUi bindable);

    /**
     * Web content takes priority: the label is hidden even for gallery or video media. Only
     * GALLERY and VIDEO show an icon, and any other type, including null, hides it.
     */
    public void bindLeadMedia(ArticleUi bindable) {
        LeadMedia.LeadMediaType leadMediaType = bindable.getLeadMediaType();
        if (bindable.isWebContentNecessary()) {
            leadMediaLabelImage.setVisibility(View.GONE);
        } else if (leadMediaType == LeadMedia.LeadMediaType.GALLERY) {
            leadMediaLabelImage.setVisibility(View.VISIBLE);
            leadMediaLabelImage.setImageResource(R.drawable.gallery_lead);
            TopicUtils.setAccessibilityId(leadMediaLabelImage, "teaser_lead_gallery");
        } else if (leadMediaType == LeadMedia.LeadMediaType.VIDEO) {
            leadMediaLabelImage.setVisibility(View.VISIBLE);
            leadMediaLabelImage.setImageResource(R.drawable.video_lead);
            TopicUtils.setAccessibilityId(leadMediaLabelImage, "teaser_lead_video");
        } else {
            leadMediaLabelImage.setVisibility(View.GONE);
        }
    }

    protected void bindFlag(ArticleUi bindable) {
        Resources resources = context.getResources();

        // The live flag wins over the article's own flag text. With neither set, the text stays
        // null, and setFlagText hides the view.
        String flagText = null;
        if (bindable.isLiveFlagArticle()) {
            flagText = resources.getString(R.string.live);
        } else if (!TextUtils.isEmpty(bindable.getFlag())) {
            flagText = bindable.getFlag();
        }

        setFlagText(flagText);
    }

    private void setFlagText(String text) {
        if (TextUtils.isEmpty(text)) {
            flagTextView.setVisibility(View.GONE);
        } else {
            flagTextView.setText(text);
            flagTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends the close-quote resource and treats only the last character as the icon glyph, so
     * that resource is expected to be one character. For example, "Hello" becomes six characters:
     * index 5 gets the icon font and getIconTextSize, and indexes 0 to 5 get a bold condensed
     * face.
     */
    protected void setIconText(TextView tvOpinionTitle, String title) {
        String fontName = context.getString(R.string.icons_main_font);

        title += context.getString(R.string.close_quote_mark);

        int titleLength = title.length();
        int quoteMarkStart = titleLength - 1;
        int iconTextSize = getIconTextSize();

        SpannableStringBuilder text = new SpannableStringBuilder(title);
        CustomTypefaceSpan iconSpan = new CustomTypefaceSpan(context, fontName);
        // false means iconTextSize is taken as raw pixels, not dip.
        AbsoluteSizeSpan iconSize = new AbsoluteSizeSpan(iconTextSize, false);

        // EXCLUSIVE_INCLUSIVE lets text typed at the end of a span join that span.
        text.setSpan(iconSpan, quoteMarkStart, titleLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(iconSize, quoteMarkStart, titleLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        TypefaceSpan boldSize = new TypefaceSpan("sans-serif-condensed");
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        text.setSpan(boldSize, 0, quoteMarkStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(boldStyle, 0, quoteMarkStart, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvOpinionTitle.setText(text);
    }

    protected String formatTimestamp(ArticleUi bindable) {
        return timestampFormatter.format(bindable.getArticleTimestamp());
    }

    protected String getOpinionTag(ArticleUi bindable) {
        return bindable.getOpinionArticleTag();
    }

    protected void bindTimestamp(ArticleUi bindable) {
        // An unread article shows its formatted time in upper case with a clock icon. A read
        // article shows the viewed string and icon instead.
        if (!bindable.isAlreadyRead()) {
            String timestamp = formatTimestamp(bindable);
            //noinspection ConstantConditions
            timestampTextView.setText(timestamp.toUpperCase(Locale.getDefault()));
            timestampImageView.setImageResource(R.drawable.ic_clock);
        } else {
            //noinspection ConstantConditions
            timestampTextView.setText(getContext().getString(R.string.viewed));
            timestampImageView.setImageResource(R.drawable.ic_viewed);
        }

        TopicUtils.setAccessibilityId(timestampTextView, "teaser_timestamp");
    }

    /**
     * Resolves the theme's selectableItemBackground attribute to a resource id, falling back to 0
     * when it is unset. The TypedArray is recycled before the drawable is loaded.
     */
    protected Drawable getSelectableBackground() {
        TypedArray a = itemView.getContext().obtainStyledAttributes(
                new int[]{android.R.attr.selectableItemBackground});
        int resource = a.getResourceId(0, 0);
        a.recycle();
        return ResourcesCompat.getDrawable(itemView.getResources(), resource, itemView.getContext().getTheme());
    }

    protected void bindCommentsCounter(ArticleUi bindable) {
        // The counter is loaded only when commenting is enabled and the article is not web
        // content. With isCommentingDisabled as it stands, which returns true, this always takes
        // the hide branch.
        if (!isCommentingDisabled() && !bindable.isWebContentNecessary()) {
            loadCommentCount(bindable.getArticleId());
        } else {
            hideCommentCount();
        }
    }

    private void loadCommentCount(String articleId) {
        // Cancels any earlier request first, so a late reply for a previously bound article cannot
        // write its count into this row. An error hides the counter.
        RxUtils.unsubscribe(subscription);
        subscription = createCommentCountObservable(articleId)
                .subscribe(count -> showCommentCount(count), throwable -> hideCommentCount());
    }

    private void showCommentCount(Integer count) {
        // Zero and negative counts hide the counter rather than showing "0".
        if (count <= 0) {
            hideCommentCount();
        } else {
            displayCommentCount(count);
        }
    }

    private Observable<Integer> createCommentCountObservable(String articleId) {
        // Picks this article's entry out of the batch response. defaultIfEmpty turns a stream that
        // completes with no item into 0, which showCommentCount then hides. The result passes
        // through the Transformer taken from the ObjectGraph.
        return fetchCommentData(articleId)
                .map(response -> response.getCounts().get(articleId))
                .map(commentCount -> commentCount.getCount())
                .defaultIfEmpty(0)
                .compose(createCommentTransformer());
    }

    private Observable<CommentCountResponse> fetchCommentData(String articleId) {
        return AccountManager.getInstance().getCommenting().getCommentCounts(Collections.singletonList(articleId));
    }

    private void displayCommentCount(Integer count) {
        commentsCounter.setVisibility(View.VISIBLE);
        commentsCounter.setText(String.valueOf(count));
        commentsCounterIcon.setVisibility(View.VISIBLE);
    }

    private void hideCommentCount() {
        commentsCounter.setVisibility(View.GONE);
        commentsCounterIcon.setVisibility(View.GONE);
    }

    public void onViewRecycled() {
    }

    /**
     * Cancels the pending comment-count request, if any, so it does not update the view later.
     */
    public void unsubscribe() {
        RxUtils.unsubscribe(subscription);
    }

    private <T> Observable.Transformer<T, T> createCommentTransformer() {
        return objectGraph.getInstance(Observable.Transformer.class);
    }

    private static boolean isCommentingDisabled() {
        return true;
    }
}
