/*
 * Shows a full-size overlay for a loading state or for one of five error states, and removes that
 * overlay when there is no error. Callers pass one of the companion codes to updateErrorType,
 * which stores it and calls refreshView. refreshView inflates the layout only when no root is
 * attached and the code is not NO_ERROR, and then picks the hide, loading or error presentation. A
 * tap on the button switches to loading and then notifies the registered OnRefreshListener.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.resourceids.LayoutIds
import app.resourceids.StringIds
import app.resourceids.ViewIds
import app.ui.helpers.setGone
import app.ui.helpers.setVisible

class GeneralErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Non-null only while the inflated layout is attached; hideError clears it, so the next
     * non-NO_ERROR update inflates a fresh copy.
     */
    private var rootView: ViewGroup? = null
    /**
     * The lateinit views are assigned only in inflateRootView, which always runs before showError
     * or showLoading can read them.
     */
    private lateinit var errorImageView: ImageView
    private lateinit var descriptionTextView: TextView
    private lateinit var refreshButton: Button
    private lateinit var progressBar: ProgressBar
    private var refreshListener: OnRefreshListener? = null
    private var errorType: Int = NO_ERROR

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Starting as NO_ERROR leaves the view GONE with no children until the first real update.
        updateErrorType(errorType)
    }

    private fun getButtonTextRes(@StringRes errorType: Int) =
        when (errorType) {
            // Podcast and article errors get the retry label; the other error codes get the
            // refresh label.
            ERROR_PODCAST_NO_CONNECTION, ERROR_PODCAST_UNKNOWN, ERROR_ARTICLE_UNAVAILABLE ->
                StringIds.button_connection_retry
            else -> StringIds.button_connection_refresh
        }

    private fun getErrorTextRes(@StringRes errorType: Int) =
        when (errorType) {
            ERROR_NO_INTERNET ->
                StringIds.error_no_connection_info_text
            ERROR_UNKNOWN ->
                StringIds.error_unknown_description
            ERROR_PODCAST_NO_CONNECTION ->
                StringIds.error_podcast_no_connection_description_text
            ERROR_PODCAST_UNKNOWN ->
                StringIds.error_podcast_unknown_description_text
            ERROR_ARTICLE_UNAVAILABLE ->
                StringIds.error_article_unavailable_with_retry
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }

    private fun inflateRootView() {
        rootView = LayoutInflater.from(context).inflate(
            LayoutIds.general_error_view,
            this,
            false
        ) as ViewGroup

        rootView?.apply {
            errorImageView = findViewById(ViewIds.ivGeneralError)
            descriptionTextView = findViewById(ViewIds.tvGeneralErrorDescription)
            refreshButton = findViewById(ViewIds.btnGeneralErrorRefresh)
            progressBar = findViewById(ViewIds.pbGeneralError)

            // The click handler is bound again on every inflation, because each inflation creates
            // a new button.
            refreshButton.setOnClickListener { triggerRefresh() }
        }

        addView(rootView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    private fun triggerRefresh() {
        // Loading is shown before the listener runs, so if the listener sets a new state
        // synchronously, that state is the one that stays.
        updateErrorType(ERROR_LOADING)
        refreshListener?.onRefresh()
    }

    private fun showError(
        @StringRes errorDescriptionId: Int,
        @StringRes actionButtonTextId: Int
    ) {
        visibility = View.VISIBLE
        errorImageView.setVisible()
        descriptionTextView.setText(errorDescriptionId)
        refreshButton.setText(actionButtonTextId)
        refreshButton.setVisible()
        progressBar.setGone()
    }

    private fun hideError() {
        visibility = View.GONE
        rootView?.visibility = View.GONE
        rootView = null
        this.removeAllViews()
    }

    private fun showLoading() {
        visibility = View.VISIBLE
        errorImageView.setGone()
        // The description is set even though the image is hidden, so that the loading state
        // carries it.
        errorImageView.contentDescription = resources.getString(StringIds.loading_articles_content_desc)
        descriptionTextView.setText(StringIds.loading_articles_bottom_text)
        refreshButton.setGone()
        progressBar.setVisible()
    }

    private fun refreshView() {
        // Clearing the children first keeps repeated inflations from stacking copies of the
        // layout.
        if (rootView == null) {
            removeAllViews()
            if (errorType != NO_ERROR) {
                inflateRootView()
            }
        }

        when (errorType) {
            NO_ERROR -> hideError()
            ERROR_LOADING -> showLoading()
            // For example, code 3 (ERROR_PODCAST_NO_CONNECTION) shows the podcast no-connection
            // text with the retry button label.
            ERROR_NO_INTERNET, ERROR_UNKNOWN, ERROR_PODCAST_NO_CONNECTION,
            ERROR_PODCAST_UNKNOWN, ERROR_ARTICLE_UNAVAILABLE ->
                showError(getErrorTextRes(errorType), getButtonTextRes(errorType))
            else -> throw IllegalArgumentException("Unknown error: $errorType")
        }
    }

    private fun setErrorType(errorType: Int) {
        this.errorType = errorType
    }

    fun isErrorShown(): Boolean {
        return errorType != NO_ERROR
    }

    fun updateErrorType(errorType: Int) {
        setErrorType(errorType)
        refreshView()
    }

    fun setOnRefreshListener(listener: OnRefreshListener?) {
        refreshListener = listener
    }

    interface OnRefreshListener {
        fun onRefresh()
    }

    companion object {
        const val NO_ERROR = -1
        const val ERROR_LOADING = 0
        const val ERROR_NO_INTERNET = 1
        const val ERROR_UNKNOWN = 2
        const val ERROR_PODCAST_NO_CONNECTION = 3
        const val ERROR_PODCAST_UNKNOWN = 4
        const val ERROR_ARTICLE_UNAVAILABLE = 5
    }
}
