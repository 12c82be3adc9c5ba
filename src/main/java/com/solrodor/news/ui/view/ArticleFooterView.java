/*
 * Shows a fixed number of small "next article" teasers below an article, built once in the
 * constructor from the article_footer_count resource. On tablets the teasers sit in a horizontal
 * row. Otherwise they form a vertical list with a separator after each teaser. bindArticles fills
 * the teasers, and clicking one posts a NextArticlesClickedEvent with that article's id on
 * MirrorBus. hide collapses the footer and all of its children, and a later bindArticles makes
 * them visible again.
 */
package com.solrodor.news.ui.view;

import android.content.Context;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrodor.library.data.data.ArticleUi;
import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.R;
import com.solrodor.news.ui.adapter.holder.teaser.TeaserHolder;
import com.solrodor.news.ui.event.NextArticlesClickedEvent;
import com.solrodor.news.utils.DeviceUtils;
import com.solrodor.news.utils.TopicUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleFooterView extends LinearLayout {

    @BindView(R.id.footer_small_teaser_container)
    LinearLayout smallTeaserContainer;

    @BindView(R.id.footer_section_title)
    MirrorTextView leadText;

    /**
     * One holder per teaser view, in the same order the teasers were added to the container.
     */
    List<TeaserHolder> teaserHolders;
    private ViewGroup.LayoutParams separatorParams;
    private int teaserCount;

    public ArticleFooterView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LayoutInflater inflater =
            (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.article_footer, this);
        ButterKnife.bind(this, view);

        buildTeasers(inflater);
        tagMoreArticles();
    }

    private void buildTeasers(LayoutInflater inflater) {
        teaserCount = getResources().getInteger(R.integer.article_footer_count);
        int orientation = DeviceUtils.isTablet(getContext()) ? HORIZONTAL : VERTICAL;
        smallTeaserContainer.setOrientation(orientation);
        // The weight sum equals the teaser count, so teasers with weight 1 would share the row
        // equally.
        smallTeaserContainer.setWeightSum(teaserCount);

        teaserHolders = new ArrayList<>(teaserCount);
        separatorParams = createSeparatorParams();

        for (int i = 0; i < teaserCount; i++) {
            int teaserSmallId = R.layout.teaser_small;

            View teaserView = inflater.inflate(teaserSmallId, smallTeaserContainer, false);
            teaserHolders.add(new TeaserHolder(teaserView));

            smallTeaserContainer.addView(teaserView);

            // Only the vertical layout gets separators. With 3 teasers the container then holds
            // teaser, separator, teaser, separator, teaser, separator.
            if (VERTICAL == orientation) {
                addSeparator();
            }
        }
    }

    private void addSeparator() {
        View separator = new View(getContext());
        separator.setBackgroundColor(android.support.v4.b.b_2.c(getContext(), R.color.separator_line_color));
        separator.setLayoutParams(separatorParams);
        smallTeaserContainer.addView(separator);
    }

    private ViewGroup.LayoutParams createSeparatorParams() {
        int height = getResources().getDimensionPixelOffset(R.dimen.separator_size);
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
    }

    public void bindArticles(List<ArticleUi> articles) {
        setVisibility(VISIBLE);
        leadText.setVisibility(VISIBLE);

        // The list must hold exactly teaserCount entries, although individual entries may be null.
        if (articles.size() != teaserCount) {
            throw new IllegalArgumentException("Wrong argument size");
        }

        int visibleItemIndex = 0;
        int childCount = smallTeaserContainer.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = smallTeaserContainer.getChildAt(i);
            // Children with the teaser_container id take the next article and holder in order.
            // Every other child, such as a separator, is only made visible again after a possible
            // hide. In the 3-teaser vertical layout, articles 0, 1 and 2 go to children 0, 2 and
            // 4.
            if(child.getId() == R.id.teaser_container) {
                ArticleUi article = articles.get(visibleItemIndex);
                bindTeaser(article, child, teaserHolders.get(visibleItemIndex));
                visibleItemIndex++;
            } else {
                child.setVisibility(VISIBLE);
            }
        }
    }

    public void bindTeaser(ArticleUi article, View teaserView, TeaserHolder teaserHolder) {
        if (article == null) {
            // A null article hides its teaser slot instead of binding it.
            teaserView.setVisibility(View.GONE);
        } else {
            teaserView.setVisibility(View.VISIBLE);
            teaserView.setOnClickListener(
                    v -> MirrorBus.INSTANCE.getBus().post(new NextArticlesClickedEvent(article.getArticleId())));
            teaserHolder.bind(article);
        }
    }

    public void hide() {
        setVisibility(GONE);
        int adHeight = getResources().getDimensionPixelSize(R.dimen.article_detail_advert_height);
        // Besides going GONE, the footer's params are set to the advert height.
        setLayoutParams(new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, adHeight));
        leadText.setVisibility(GONE);

        // All children are hidden, so bindArticles has to restore the separators as well as the
        // teasers.
        for (int i = 0; i < smallTeaserContainer.getChildCount(); i++) {
            View view = smallTeaserContainer.getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    private void tagMoreArticles() {
        TopicUtils.tagView(this, "MoreArticlesContainer");
    }
}
