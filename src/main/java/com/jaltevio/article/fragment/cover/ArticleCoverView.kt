package com.jaltevio.article.fragment.cover

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CoverContentBinding

/** An image of the article shown as a cover: the picture with its caption and credit. */
class ArticleCoverView(context: Context) : ConstraintLayout(context) {
    val binding: CoverContentBinding = CoverContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
