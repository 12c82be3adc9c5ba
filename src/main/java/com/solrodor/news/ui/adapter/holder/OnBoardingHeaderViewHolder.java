/*
 * Shows an onboarding section's title and description from a SelectorItem. Both views get test
 * tags derived from the item's title, the description's included, so the tags do not change with
 * the description text.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.news.R;
import com.solrodor.news.model.SelectorItem;
import com.solrodor.news.utils.TopicUtils;

public class OnBoardingHeaderViewHolder extends BaseViewHolder<SelectorItem> {

    @BindView(R.id.on_boarding_description_TextView)
    TextView descriptionTextView;
    @BindView(R.id.on_boarding_title_TextView)
    TextView titleTextView;

    public OnBoardingHeaderViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(SelectorItem selectorItem) {
        titleTextView.setText(selectorItem.getTitle());
        descriptionTextView.setText(selectorItem.getDescription());

        TopicUtils.setTestTag(titleTextView, TopicUtils.headerTitleTag(selectorItem.getTitle()));
        TopicUtils.setTestTag(descriptionTextView, TopicUtils.headerDescriptionTag(selectorItem.getTitle()));
    }


}
