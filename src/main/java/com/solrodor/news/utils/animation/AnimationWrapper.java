package com.solrodor.news.utils.animation;

import android.animation.TimeInterpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Slides the first items in from below, by the offset, the first time each is shown.
 */
public class AnimationWrapper extends AdapterWrapper {
    private int offset;
    private int maxItems;
    private long duration;
    private TimeInterpolator interpolator;
    private int lastAnimated = -1;

    public AnimationWrapper(AdapterWrapper adapter) {
        super(adapter);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setMaxItems(int maxItems) {
        this.maxItems = maxItems;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position > lastAnimated && position < maxItems) {
            lastAnimated = position;
            holder.itemView.setTranslationY(offset);
            holder.itemView.animate().translationY(0).setDuration(duration).setInterpolator(interpolator).start();
        }
    }
}
