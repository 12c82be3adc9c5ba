/*
 * Shows one selectable item as an icon, a title and a checkbox. bind copies the item's title and
 * selected flag into the views and sets test tags derived from the title. Tapping the checkbox
 * posts a TacoSelectionUpdateEvent on the app bus with the displayed title and the checkbox's new
 * state, so listeners identify the item by its title text.
 */
package com.solrodor.news.ui.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solrodor.library.event.MirrorBus;
import com.solrodor.library.utils.FontFileWriter;
import com.solrodor.news.R;
import com.solrodor.news.model.SelectorItem;
import com.solrodor.news.ui.event.TacoSelectionUpdateEvent;
import com.solrodor.news.ui.view.MirrorTextView;
import com.solrodor.news.utils.TopicUtils;

public class TacosSelectorViewHolder extends BaseViewHolder<SelectorItem> {

    @BindView(R.id.settings_selector_checkbox)
    CheckBox checkBox;
    @BindView(R.id.settings_selector_item_icon)
    MirrorTextView iconTextView;
    @BindView(R.id.settings_selector_item_title_TextView)
    TextView titleTextView;

    public TacosSelectorViewHolder(View view) {
        super(view);
    }

    @OnClick(R.id.settings_selector_checkbox)
    void checkBoxClicked() {
        TacoSelectionUpdateEvent tacoSelectionUpdateEvent =
                new TacoSelectionUpdateEvent(titleTextView.getText().toString(), checkBox.isChecked());

        MirrorBus.INSTANCE.getBus().post(tacoSelectionUpdateEvent);
    }

    @Override
    public void bind(SelectorItem selectorItem) {
        titleTextView.setText(selectorItem.getTitle());
        // Setting the checked state here posts no event, since events come only from the click
        // handler.
        checkBox.setChecked(selectorItem.isSelected());

        if (!TextUtils.isEmpty(selectorItem.getIcon())) {
            iconTextView.setText(FontFileWriter.getIconText(selectorItem.getIcon()));
        }

        TopicUtils.setTestTag(itemView, TopicUtils.selectorItemTag(selectorItem.getTitle()));
        TopicUtils.setTestTag(iconTextView, TopicUtils.selectorIconTag(selectorItem.getTitle()));
        TopicUtils.setTestTag(titleTextView, TopicUtils.selectorTitleTag(selectorItem.getTitle()));
        TopicUtils.setTestTag(checkBox, TopicUtils.selectorCheckBoxTag(selectorItem.getTitle()));
    }

    /**
     * Enabling and disabling only change whether the checkbox accepts taps; its checked state is
     * left as it is.
     */
    public void disableCheckBox() {
        checkBox.setEnabled(false);
    }

    public void enableCheckBox() {
        checkBox.setEnabled(true);
    }
}
