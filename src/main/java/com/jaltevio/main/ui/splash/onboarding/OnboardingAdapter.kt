/*
 * Feeds a fixed list of onboarding items into a RecyclerView, one page per item. Each holder
 * inflates the item layout and finds its title, description and Lottie views once. Binding then
 * copies one item's text and animation into those views.
 */
package com.jaltevio.main.ui.splash.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import onboarding.OnboardingItem
import app.res.LayoutIds
import app.res.ViewIds
import helpers.loadLottie
import com.airbnb.lottie.LottieAnimationView

class OnboardingAdapter(
    private val items: List<OnboardingItem>
) : RecyclerView.Adapter<OnboardingAdapter.OnboardingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.view_onboarding_item, parent, false)
        return OnboardingViewHolder(view)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * An empty list yields no pages.
     */
    override fun getItemCount() = items.size

    /**
     * View lookups run once per holder, so a recycled holder only pays for bind.
     */
    class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView = itemView.findViewById<TextView>(ViewIds.tvOnboardingTitle)
        private val lottieAnimation = itemView.findViewById<LottieAnimationView>(ViewIds.lavIcon)
        private val descriptionView =
            itemView.findViewById<TextView>(ViewIds.tvOnboardingDescription)

        fun bind(onboardingItem: OnboardingItem) {
            titleView.text = onboardingItem.title
            descriptionView.text = onboardingItem.description
            lottieAnimation.loadLottie(onboardingItem.animationRes, onboardingItem.animationSpec)
        }
    }
}
