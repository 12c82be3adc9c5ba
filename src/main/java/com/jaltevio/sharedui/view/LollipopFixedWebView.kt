package com.jaltevio.sharedui.view

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A web view that Android 5.0 and 5.1 can inflate: on those versions the view gets a context of
 * its own configuration, as their WebView fails on an AppCompat context.
 */
class LollipopFixedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(
    if (Build.VERSION.SDK_INT in 21..22) context.createConfigurationContext(Configuration()) else context,
    attrs,
)
