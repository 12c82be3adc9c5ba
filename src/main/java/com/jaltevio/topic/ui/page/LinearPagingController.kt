/*
 * Extends the percentage scroll listener with a viewed tracker that reads the last visible
 * position and the total item count from the RecyclerView's layout manager.
 */
package com.jaltevio.topic.ui.page

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import scroll.percentage.PercentageScrollListener
import scroll.percentage.PercentageViewedTracker

/**
 * The lambdas read the layout manager each time they run, so a manager set later is picked up.
 * Both return 0 when no manager is set, and the position also returns 0 when the manager is not a
 * LinearLayoutManager.
 */
class LinearPagingController(recyclerView: RecyclerView) : PercentageScrollListener(
        PercentageViewedTracker(
                null,
                findLastVisibleItemPosition = {
                    (recyclerView.layoutManager as? LinearLayoutManager)
                            ?.findLastVisibleItemPosition() ?: 0
                },
                getTotalItemCount = {
                    recyclerView.layoutManager?.itemCount ?: 0
                }
        )
)
