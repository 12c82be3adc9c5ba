package com.jaltevio.main.ui.splash.initialization

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.resourceids.StringIds
import app.viewbinding.GeneralErrorBinding

/**
 * The splash's error panel: it stays hidden until the config cannot be loaded, then offers a
 * retry, and shows progress while the retry runs.
 */
class InitializationErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = GeneralErrorBinding.inflate(LayoutInflater.from(context), this, true)

    var onRefresh: (() -> Unit)? = null

    init {
        visibility = View.GONE
        binding.btnGeneralErrorRefresh.setOnClickListener {
            showLoading()
            onRefresh?.invoke()
        }
    }

    fun showError() {
        visibility = View.VISIBLE
        binding.tvGeneralErrorDescription.setText(StringIds.error_config_description)
        binding.tvGeneralErrorDescription.visibility = View.VISIBLE
        binding.btnGeneralErrorRefresh.setText(StringIds.button_connection_retry)
        binding.btnGeneralErrorRefresh.visibility = View.VISIBLE
        binding.pbGeneralError.visibility = View.GONE
    }

    private fun showLoading() {
        binding.tvGeneralErrorDescription.visibility = View.GONE
        binding.btnGeneralErrorRefresh.visibility = View.GONE
        binding.pbGeneralError.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
