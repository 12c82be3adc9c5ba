/*
 * Welcome overlay. Construction inflates the layout, loads the Lottie animation and wires the
 * close button. show() fills in the title and description and fades the view in over one second.
 * It then plays the animation and schedules an automatic continue callback five seconds later. The
 * close button and that timer both notify the same listener, and a main-thread handler holds the
 * pending timer.
 */
package com.jaltevio.main.ui.splash.onboarding

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import lottie.AnimationSpec
import lottie.ColorLayerSpec
import lottie.ShapeLayerSpec
import app.resourceids.ColorIds
import app.res.StringIds as Strings
import resources.Raw
import helpers.loadLottie
import app.viewbinding.OnboardingWelcomeBinding

class OnboardingWelcomeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated without a parent and added in setupView, so the layout root becomes a child of this
     * FrameLayout.
     */
    private val binding = OnboardingWelcomeBinding.inflate(LayoutInflater.from(context))

    private val handler = Handler(Looper.getMainLooper())
    private var clickListener: OnWelcomeClickListener? = null

    // The name of the app to be displayed on the welcome message
    var appName = ""
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    // Text shown as the title instead of the default welcome title when not empty
    var introText = ""
        set(value) {
            field = value
            invalidate()
            requestLayout()
        }

    /**
     * Size and y of the Lottie view are read live, so they are 0 until it has been laid out.
     */
    val animationHeight get() = binding.lavWelcome.height
    val animationWidth get() = binding.lavWelcome.width
    val animationY get() = binding.lavWelcome.y

    init {
        setupView()
    }

    /** Show welcome message with a fade in animation */
    fun show() {
        bindContent()
        fadeIn()
    }

    override fun onDetachedFromWindow() {
        // Removes queued messages with what 0 from the handler before the view leaves the window.
        handler.removeMessages(0)
        super.onDetachedFromWindow()
    }

    interface OnWelcomeClickListener {
        fun onContinueClicked()
    }

    fun setOnClickListener(clickListener: OnWelcomeClickListener?) {
        this.clickListener = clickListener
    }

    private fun fadeIn() {
        this.visibility = View.VISIBLE
        // Alpha animates from its current value to 1 over 1000 ms. The end action then starts
        // playback and the 5000 ms timer, so the listener fires about 6 s after show().
        animate()
            .alpha(1f)
            .setDuration(1000)
            .setInterpolator(DecelerateInterpolator())
            .withEndAction {
                playLottieAnimation()
                scheduleAutoDismiss()
            }
            .start()
    }

    private fun playLottieAnimation() {
        binding.lavWelcome.playAnimation()
    }

    private fun setupView() {
        addView(binding.root)
        loadLottieAnimation()

        // Tapping close calls the same listener as the auto-dismiss timer.
        binding.ivClose.setOnClickListener {
            clickListener?.onContinueClicked()
        }
    }

    private fun loadLottieAnimation() {
        binding.lavWelcome.loadLottie(
            rawRes = Raw.welcome_lottie_animation,
            config = buildAnimationConfig(),
            false,
            false
        )
    }

    private fun setTitleText() {
        val sentence =
            introText.ifEmpty {
                resources.getString(Strings.onboarding_welcome_title, appName)
                    .format()
            }
        binding.tvWelcomeTitle.text = sentence
    }

    private fun setDescriptionText() {
        val text =
            resources.getString(
                Strings.onboarding_welcome_description,
            )

        binding.tvWelcomeDescription.text = text
    }

    private fun bindContent() {
        setTitleText()
        setDescriptionText()
    }

    private fun scheduleAutoDismiss() {
        // Clearing first keeps at most one pending dismissal when show() is called again.
        handler.removeCallbacks(hideRunnable)
        handler.postDelayed(hideRunnable, 5000)
    }

    // Notifies the listener once the auto-dismiss delay has passed
    private val hideRunnable = Runnable {
        clickListener?.onContinueClicked()
    }

    /**
     * Pairs layer key paths with theme color resources, and the second, unnamed argument is left
     * empty.
     */
    private fun buildAnimationConfig() = AnimationSpec(
        colors = listOf(
            ColorLayerSpec(
                keyPath1 = "Background Outlines",
                keyPath2 = "Group 1",
                keyPath3 = "Fill 1",
                colorResId = ColorIds.colorPrimaryContainer
            )
        ),
        emptyList(),
        shapes = listOf(
            ShapeLayerSpec(
                keyPath1 = "iPhone Outlines",
                keyPath2 = "Group",
                keyPath3 = "Fill 1",
                indices = 2..6,
                colorResId = ColorIds.colorPrimaryOnly
            )
        )
    )

    companion object
}
