/*
 * Shows two lines of text in a ConstraintLayout. Their text and optional pixel sizes come from XML
 * attributes when the view is built, and callers can change them later through setters. Both lines
 * use uniform autosizing between the caption and H2 dimensions, in 1-pixel steps. Attributes are
 * read once, from init, after the binding has inflated both text views into this layout.
 */
package com.jaltevio.sharedui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import sharedres.Dimens
import sharedres.Styleable

import databinding.TwoLineViewBinding

class TwoLineView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before init so the views exist when applyAttributes runs. Inflating with this as
     * parent attaches the layout's views to it.
     */
    private val binding = TwoLineViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(context, attrs)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, Styleable.TwoLineView, 0, 0)

        with (binding) {
            textFirst.text = typedArray.getString(Styleable.TwoLineView_textFirst)
            val textSizeFirst = typedArray.getDimension(Styleable.TwoLineView_textSizeFirst, 0f)
            // An absent attribute reads as 0f, so only a positive size replaces the size set in
            // the layout.
            if (textSizeFirst > 0) {
                textFirst.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSizeFirst
                )
            }

            val textSizeCaption = context.resources.getDimensionPixelSize(Dimens.textSizeCaption)
            val textSizeH2 = context.resources.getDimensionPixelSize(Dimens.textSizeH2)
            // Autosize bounds are whole pixels. With a step of 1, any pixel size between the two
            // bounds can be chosen.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textFirst, textSizeCaption, textSizeH2,
                1,
                TypedValue.COMPLEX_UNIT_PX
            )

            textSecond.text = typedArray.getString(Styleable.TwoLineView_textSecond)
            val textSizeSecond = typedArray.getDimension(Styleable.TwoLineView_textSizeSecond, 0f)
            if (textSizeSecond > 0) {
                textSecond.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSizeSecond
                )
            }

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                textSecond, context.resources.getDimensionPixelSize(Dimens.textSizeCaption),
                context.resources.getDimensionPixelSize(Dimens.textSizeH2),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
        }

        // Recycled only after the last read; the array must not be used afterwards.
        typedArray.recycle()
    }

    fun setTextFirst(text: String) {
        binding.textFirst.text = text
    }

    fun setTextSecond(text: String) {
        binding.textSecond.text = text
    }

    /**
     * The value is taken as pixels, not sp.
     */
    fun setTextSizeFirst(value: Int) {
        binding.textFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
    }

    fun setTextSizeSecond(value: Int) {
        binding.textSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
    }
}
