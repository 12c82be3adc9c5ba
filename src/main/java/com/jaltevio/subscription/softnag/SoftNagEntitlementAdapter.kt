/*
 * Binds a fixed list of EntitlementItem values to rows in a RecyclerView. Each row fills a single
 * text view with a formatted string that combines the item's title and description resources.
 */
package com.jaltevio.subscription.softnag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.LayoutIds
import app.res.StringIds
import app.res.ViewIds
import model.EntitlementItem

class SoftNagEntitlementAdapter(
    private val items: List<EntitlementItem>
) : RecyclerView.Adapter<SoftNagEntitlementAdapter.EntitlementViewHolder>() {

    class EntitlementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The text view is looked up once per holder, not on every bind.
         */
        private val descriptionTextView = itemView.findViewById<TextView>(ViewIds.lblValueDescription)

        fun bind(entitlementItem: EntitlementItem) {
            val context = itemView.context
            // Both resource IDs are resolved first, and the results are passed as the two format
            // arguments of the entitlement description string.
            descriptionTextView.text = context.getString(
                StringIds.soft_nag_entitlement_description,
                context.getString(entitlementItem.titleRes),
                context.getString(entitlementItem.descriptionRes)
            )
        }
    }

    override fun onBindViewHolder(holder: EntitlementViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntitlementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            LayoutIds.view_soft_nag_entitlement_item,
            parent,
            false
        )
        // Every row uses one layout, so viewType is ignored.
        return EntitlementViewHolder(view)
    }

    /**
     * The list is never modified here, so the count stays fixed for the life of the adapter.
     */
    override fun getItemCount() = items.size
}
