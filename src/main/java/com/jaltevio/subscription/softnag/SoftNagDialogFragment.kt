package com.jaltevio.subscription.softnag

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import di.DependencyGraph
import entitlement.EntitlementKey
import model.EntitlementItem

/**
 * The soft "subscribe" nag ([com.jaltevio.article.ui.wrapper.ArticleDirections.actionSoftNag]):
 * how many articles the reader has read, what a subscription gives (the config's premium
 * entitlements), and subscribe, which opens the subscription screen.
 */
class SoftNagDialogFragment : DialogFragment(R.layout.dialog_soft_nag) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = SoftNagDialogFragmentArgs.fromBundle(requireArguments())
        view.findViewById<TextView>(R.id.tvArticlesCount).text =
            getString(R.string.soft_nag_articles_count, args.count, args.appName, args.mappedTerm)
        val config = DependencyGraph.from(requireContext()).configRepository
        view.findViewById<RecyclerView>(R.id.rvEntitlements).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SoftNagEntitlementAdapter(EntitlementKey.entries.filter(config::hasEntitlement).map(::item))
        }
        view.findViewById<Button>(R.id.btnSubscription).setOnClickListener {
            dismiss()
            (requireActivity() as ToFlowNavigatable).handle(Flow.SubscriptionFlow(SubscriptionTrigger.UNLIMITED_ARTICLES))
        }
    }

    private fun item(key: EntitlementKey) = when (key) {
        EntitlementKey.AD_FREE -> EntitlementItem(R.string.entitlement_title_ad_free, R.string.entitlement_subtitle_ad_free)
        EntitlementKey.UNLIMITED_ARTICLES ->
            EntitlementItem(R.string.entitlement_title_unlimited_articles, R.string.entitlement_subtitle_unlimited_articles)
        EntitlementKey.PUZZLES -> EntitlementItem(R.string.entitlement_title_puzzles, R.string.entitlement_subtitle_puzzles)
        EntitlementKey.NEWS_DIGEST -> EntitlementItem(R.string.entitlement_title_news_digest, R.string.entitlement_subtitle_news_digest)
        EntitlementKey.TEXT_TO_SPEECH ->
            EntitlementItem(R.string.entitlement_title_text_to_speech, R.string.entitlement_subtitle_text_to_speech)
        EntitlementKey.EXCLUSIVE_OFFERS ->
            EntitlementItem(R.string.entitlement_title_exclusive_offers, R.string.entitlement_subtitle_exclusive_offers)
        EntitlementKey.MEN_EDIT -> EntitlementItem(R.string.entitlement_title_men_edit, R.string.entitlement_subtitle_men_edit)
    }
}
