/*
 * Drawer row with a dropdown arrow that expands and collapses its group. A click reads isExpanded
 * before changing state: it starts a 400 ms rotation of the arrow, to 180 degrees when expanding
 * or 0 when collapsing, then calls expand or collapse. Binding sets the arrow angle and color at
 * once, without animation, from the current expanded state, so a recycled row starts out correct.
 * The animating flag reports whether a rotation is running.
 */
package com.solrodor.news.ui.adapter.holder.topics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;

import com.solrodor.news.R;
import com.solrodor.news.model.TopicItem;
import com.solrodor.news.ui.view.MirrorTextView;
import com.solrodor.news.utils.TopicUtils;

public class DrawerListExpandableViewHolder extends DrawerListIconElementViewHolder {
    @BindView(R.id.item_button)
    MirrorTextView dropdownButton;

    protected boolean animating = false;

    public DrawerListExpandableViewHolder(View view) {
        super(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isExpanded()) {
                    animateRotation(0);
                    collapse();
                } else {
                    animateRotation(180);
                    expand();
                }
            }
        });
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void bindModel(TopicItem topicItem) {
        super.bindModel(topicItem);

        // These run after super.bindModel, so the color chosen from the expanded state replaces
        // the color that came with the TopicItem.
        updateDropdownColor();
        updateDropdownIcon();
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        dropdownButton.setTextColor(color);
    }

    protected void updateDropdownColor() {
        int colorRes = isExpanded() ? R.color.primary_color : R.color.drawer_group_item_title_colour;
        // Goes through the overridden setTextColor, so the icon, title and arrow all get the same
        // color.
        setTextColor(ContextCompat.getColor(dropdownButton.getContext(), colorRes));
    }

    protected void updateDropdownIcon() {
        int angle;
        String iconCode;

        if (isExpanded()) {
            angle = 180;
            // The test tag is built from the title already on screen, so setTitle must have run
            // first, which bindModel ensures.
            iconCode = TopicUtils.getExpandedButtonId(String.valueOf(titleTextView.getText()));
        } else {
            angle = 0;
            iconCode = TopicUtils.getCollapsedButtonId(String.valueOf(titleTextView.getText()));
        }

        TopicUtils.setTestTag(dropdownButton, iconCode);

        dropdownButton.setRotation(angle);
    }

    @Override
    protected void setTitle(String title) {
        // Overrides the base tag scheme, so expandable rows are tagged with the expandable-title
        // id, not the plain drawer-item id.
        titleTextView.setText(title);
        TopicUtils.setTestTag(titleTextView, TopicUtils.getExpandableTitleId(title));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateDropdownColor();
    }

    @Override
    protected void collapse() {
        super.collapse();
        TopicUtils.setTestTag(dropdownButton, TopicUtils.getCollapsedButtonId(String.valueOf(titleTextView.getText())));
    }

    @Override
    protected void expand() {
        super.expand();
        TopicUtils.setTestTag(dropdownButton, TopicUtils.getExpandedButtonId(String.valueOf(titleTextView.getText())));
    }

    public void animateRotation(int angle) {
        // Setting a new listener on the view's animator replaces the previous one, so the flag
        // follows only the latest rotation.
        dropdownButton.animate().rotation(angle)
                .setDuration(400)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                    }

                })
                .start();
    }

    public boolean isAnimating() {
        return animating;
    }
}
