/*
 * Holds settings cards. Construction inflates a layout containing a card container. Each addCard
 * call builds a SettingsCard with a title, adds the root views of the given holders to it, and
 * appends the card to that container, so cards appear in call order.
 */
package com.solrodor.news.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrodor.library.utils.CollectionUtils;
import com.solrodor.news.R;
import com.solrodor.news.ui.adapter.holder.settings.SettingsViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * Settings view composed by multiple cards that apply specific settings on specific context/scope
 */
public class SettingsView extends LinearLayout {

    /**
     * Set in every constructor by inflateLayout, so addCard can use it right away. view_settings
     * must contain a ViewGroup with the id card_container.
     */
    private ViewGroup cardContainer;

    public SettingsView(Context context) {
        super(context);
        inflateLayout();
    }

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    @TargetApi(11)
    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();
    }

    @TargetApi(21)
    public SettingsView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateLayout();
    }

    /**
     * Adds a new card to the settings view
     * @param title the card's title
     * @param viewHolders card's subviews
     */
    public void addCard(String title, List<SettingsViewHolder> viewHolders) {
        // An empty list adds no card at all, not even an empty titled one.
        if (!CollectionUtils.isEmpty((Collection<?>) viewHolders)) {
            int viewHoldersCount = viewHolders.size();
            SettingsCard settingsCard = new SettingsCard(getContext(), title);
            for (int i = 0; i < viewHoldersCount; i++) {
                // Root views are added to the card in list order.
                settingsCard.addItemView(viewHolders.get(i).getRootView());
            }
            cardContainer.addView(settingsCard);
        }
    }

    private void inflateLayout() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root, the layout's contents are attached before the container lookup
        // below.
        inflater.inflate(R.layout.view_settings, this);

        cardContainer = (ViewGroup) findViewById(R.id.card_container);
    }
}
