/*
 * Drawer child row used to choose topics, with a visible checkbox. A click anywhere on the row
 * flips the checkbox, and that change reaches the OnCheckedChangeListener passed to the
 * constructor. bindTaco adds the checked state and test tags on top of the base child binding.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.solrodor.library.data.data.Taco;
import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.news.R;
import com.solrodor.news.utils.TopicUtils;

public class AddTopicsListChildViewHolder extends DrawerListChildViewHolder {
    @BindView(R.id.item_checkbox)
    CheckBox checkBox;

    public AddTopicsListChildViewHolder(View itemView, CompoundButton.OnCheckedChangeListener listener) {
        super(itemView);

        // Casts the container's layout params to GridLayoutManager.LayoutParams, so the container
        // must already carry grid params when the constructor runs.
        applyMargins();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChecked();
            }
        });

        // The listener is attached at construction. Because of this, a later setChecked that
        // changes the state, including one made in bindTaco during rebinding, also notifies it.
        checkBox.setOnCheckedChangeListener(listener);
        checkBox.setVisibility(View.VISIBLE);
        titleTextView.setTextSize(CollectionUtils.getDimension(titleTextView.getResources(), R.dimen.add_topics_text_size));
    }

    public void bindTaco(Taco taco, boolean checked) {
        super.bindTaco(taco);
        checkBox.setChecked(checked);

        bindTacoLabels(taco);
    }

    private void bindTacoLabels(Taco taco) {
        TopicUtils.setTestTag(container, TopicUtils.getAddTopicContainerId(taco.getName()));
        TopicUtils.setTestTag(checkBox, TopicUtils.getAddTopicCheckboxId(taco.getName()));
    }

    public void toggleChecked() {
        //noinspection ConstantConditions
        checkBox.setChecked(!checkBox.isChecked());
    }

    private void applyMargins() {
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) container.getLayoutParams();
        int margin = container.getResources().getDimensionPixelSize(R.dimen.add_topics_list_margin_sides);

        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin);
    }
}
