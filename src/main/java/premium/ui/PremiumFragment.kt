package premium.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.priledex.Flow
import app.priledex.FlowHandler
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.news.R
import di.DependencyGraph
import kotlinx.coroutines.launch
import model.PremiumItem

/**
 * The premium offer, the destination of `Flow.PremiumFlow`, from the app config; a choice is handed
 * on as its event says.
 */
class PremiumFragment : Fragment(R.layout.fragment_premium) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val config = DependencyGraph.from(requireContext()).appConfigDataSource
        val tab = config.appConfig()?.featureTabs?.premium
        val premium = config.appConfig()?.premium
        val adapter = PremiumAdapter()
        view.findViewById<RecyclerView>(R.id.rvPremium).let {
            it.layoutManager = GridLayoutManager(requireContext(), 2).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int) = adapter.getSpanSize(position)
                }
            }
            it.adapter = adapter
        }
        adapter.replaceItems(
            listOf(PremiumItem.Rounded, PremiumItem.Header(tab?.title.orEmpty(), tab?.subtitle.orEmpty()), PremiumItem.Label(premium?.name.orEmpty())) +
                PremiumItem.Content(premium?.editName.orEmpty(), PremiumEvent.OpenTab(tab?.id.orEmpty(), premium?.editName.orEmpty(), config.featureUrl())) +
                PremiumItem.Content(getString(R.string.subscription_subscribe), PremiumEvent.OpenSubscription(SubscriptionTrigger.AD_FREE)) +
                premium?.entitlements.orEmpty().map { PremiumItem.Feature(it) } +
                PremiumItem.Plan(premium?.name.orEmpty()) + PremiumItem.AdFree
        )
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.eventsFlow().collect { event ->
                when (event) {
                    PremiumEvent.Dismiss -> findNavController().popBackStack()
                    is PremiumEvent.OpenTab -> (requireActivity() as FlowHandler).handle(Flow.SingleTopicFlow(event.destination, event.premiumTopicName))
                    is PremiumEvent.OpenSubscription -> (requireActivity() as FlowHandler).handle(Flow.SubscriptionFlow(event.trigger))
                }
            }
        }
    }
}
