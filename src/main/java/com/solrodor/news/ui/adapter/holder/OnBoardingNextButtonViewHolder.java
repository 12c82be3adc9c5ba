/*
 * Holds the onboarding next button, which posts a new OnBoardingNextClickedEvent on the shared app
 * bus each time it is tapped.
 */
package com.solrodor.news.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.news.R;
import com.solrodor.news.model.SelectorItem;
import com.solrodor.news.ui.event.OnBoardingNextClickedEvent;

public class OnBoardingNextButtonViewHolder extends BaseViewHolder<SelectorItem> {
    @BindView(R.id.on_boarding_next_Button)
    TextView nextButton;

    public OnBoardingNextButtonViewHolder(View itemView) {
        super(itemView);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MirrorBus.INSTANCE.getBus().post(new OnBoardingNextClickedEvent());
            }
        });
    }

    /**
     * Nothing to bind: the button's behaviour is fixed in the constructor and does not depend on
     * the item.
     */
    @Override
    public void bind(SelectorItem selectorItem) {

    }
}
