package com.jaltevio.article.ui.wrapper

import ads.AdPlacement
import adverts.AdvertRequest
import androidx.lifecycle.ViewModel
import config.AppConfigDataSource

/**
 * What the article screen's advert pages share: the app's ad unit, and the slot that the next
 * advert fills, counted by the adverts attached so far.
 */
class ArticleWrapperViewModel(private val appConfigDataSource: AppConfigDataSource) : ViewModel() {
    private var attachedAds = 0

    fun getAdParams() = AdvertRequest(appConfigDataSource.adsId(), AdPlacement.Position(attachedAds), null)

    fun onAdAttached() {
        attachedAds++
    }
}
