package com.jaltevio.article.fragment.leadmedia

import com.jaltevio.domain.model.AdvertisingFeature

/** What the lead media presenter shows the article's head in. */
interface LeadMediaView {
    fun enableMainImageClick()
    fun hideAdFeature()
    fun hideAffiliate()
    fun hideAuthorImage()
    fun hideAuthorViews()
    fun hideIcon()
    fun hideLeadText()
    fun hideLiveSubType()
    fun hideTimestamp()
    fun setAuthorText(author: CharSequence?)
    fun setAuthorJobTitle(jobTitle: String)
    fun showAdFeature(advertisingFeature: AdvertisingFeature?)
    fun showAffiliate()
    fun showGalleryIcon()
    fun showLiveSubType()
    fun showMainImage(imageUrl: String?)
    fun showMainImagePlaceholder(imageUrl: String?)
    fun setHeading(heading: String, textSize: Float)
    fun setLeadText(leadText: CharSequence, textSize: Float)
    fun setVideoDuration(videoDuration: Int)
    fun setSubTypeText(subtype: CharSequence?)
    fun setTimestamp(timestamp: CharSequence?)
    fun showMegaphone(megaphone: String, megaphoneColor: Int)
    fun showTag(tagText: CharSequence, isClickableTag: Boolean)
}
