package com.jaltevio.domain.model

/** The company that an advertisement feature is made with. */
data class AdvertisingFeature(val companyName: String?, val companyImageUrl: String?)
