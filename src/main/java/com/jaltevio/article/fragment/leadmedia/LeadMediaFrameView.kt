package com.jaltevio.article.fragment.leadmedia

import android.content.Context
import android.util.AttributeSet
import app.resourceids.ColorIds
import app.ui.hilt.Player

/** The lead media at the head of an article's page. */
class LeadMediaFrameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    LeadMediaComponentView(context, attrs, defStyle) {
    lateinit var player: Player

    init {
        inflate(context, layout, this)
        setupView()
    }

    override fun onAffiliateShown() {
        lblArticleLeadAffiliate.text = buildAffiliateWarning()
    }

    override fun getAdFeatureTextColor() = ColorIds.colorOnSurface

    override fun getAdFeatureSpanColor() = ColorIds.colorPrimary
}
