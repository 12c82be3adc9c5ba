/*
 * Renders the text-to-speech player and turns its button clicks into PlayerEvents. The view model
 * is attached to the view's lifecycle in onViewCreated and renders ArticleDetailAction values
 * here, each of which switches between the loading, error and playable view groups. Clicks and
 * playArticle push events into a click relay that observers reach through subscribe, while
 * stopPlayback calls the view model directly.
 */
package com.jaltevio.texttospeech.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.jaltevio.news.R
import com.jaltevio.texttospeech.TextToSpeechParentActivity
import com.jaltevio.texttospeech.data.model.TextToSpeechMetadata
import com.jaltevio.texttospeech.databinding.FragmentTexttospeechPlayerBinding
import helpers.setGone
import helpers.setVisible
import app.ui.helpers.viewBinding
import common.ImageLoader
import injection.Injector
import mvi.Subscriber
import relay.ClickRelay
import relay.createClickRelay
import rx.Observer
import rx.Subscription
import app.resourceids.ColorIds

internal class TextToSpeechPlayerFragment :
    TextToSpeechBaseFragment(R.layout.fragment_texttospeech_player),
    ViewRenderer<ArticleDetailAction>,
    Subscriber<PlayerEvent> {

    companion object {
        internal fun newInstance(): TextToSpeechPlayerFragment {
            return TextToSpeechPlayerFragment()
        }
    }

    private val binding: FragmentTexttospeechPlayerBinding by viewBinding(FragmentTexttospeechPlayerBinding::bind)
    private val viewModel: TextToSpeechPlayerViewModel by viewModels()

    /**
     * Injection runs at construction, so it has completed before any lifecycle callback such as
     * onViewCreated.
     */
    init {
        Injector.inject(this)
    }

    private val eventRelay: ClickRelay<PlayerEvent> = createClickRelay()
    /**
     * Assigned in onViewCreated and read by showArticle, so Playing must not be rendered before
     * the view is created.
     */
    private lateinit var placeholderDrawable: Drawable

    private fun openArticle() {
        // The track is read before navigating; if none is held, the event carries an empty id.
        val track = viewModel.track
        (requireActivity() as TextToSpeechParentActivity).openArticleScreen()
        sendEvent(PlayerEvent.OpenArticle(track?.articleId ?: ""))
    }

    private fun togglePlayback() {
        // With no track the click does nothing; otherwise isPlaying decides between Pause and a
        // Play for the track's id and title.
        viewModel.track?.let { metadata ->
            if (viewModel.isPlaying) {
                sendEvent(PlayerEvent.Pause)
            } else {
                sendEvent(PlayerEvent.Play(metadata.articleId, metadata.articleTitle))
            }
        }
    }

    private fun showArticle(
        articleId: String,
        articleTitle: String,
        metadata: TextToSpeechMetadata
    ) {
        binding.titleText.text = articleTitle
        setGone(binding.grpErrorState)

        // The placeholder is set before the load starts, so the previous article's art is not left
        // showing while the new image loads; it is also passed as the loader's placeholder.
        binding.artImage.setImageDrawable(placeholderDrawable)
        ImageLoader.with(requireContext())
            .load(metadata.urls.image)
            .placeholder(placeholderDrawable)
            .into(binding.artImage)

        setVisible(binding.grpPlayeableState)
        setGone(binding.grpLoadingState)

        // Shows the pause icon because this state means audio is playing; the paused and playable
        // states show the play icon instead.
        binding.playPauseButton.setImageResource(R.drawable.ic_player_pause)

        // Rendering Playing starts playback through the view model. Rendering Playable pauses it,
        // and rendering Paused pauses it as well, so each render of these states drives the player
        // as well as the views.
        viewModel.play(articleId, articleTitle, metadata)
    }

    private fun showPausedState() {
        setVisible(binding.grpPlayeableState)
        setGone(binding.grpLoadingState)
        setGone(binding.grpErrorState)

        binding.playPauseButton.setImageResource(R.drawable.ic_player_play)

        viewModel.pause()
    }

    private fun showErrorState() {
        setGone(binding.grpPlayeableState)
        setGone(binding.grpLoadingState)

        setVisible(binding.grpErrorState)
    }

    private fun showLoadingState() {
        setGone(binding.grpPlayeableState)
        setVisible(binding.grpLoadingState)

        setGone(binding.grpErrorState)
    }

    private fun showPlayableState() {
        setVisible(binding.grpPlayeableState)
        setGone(binding.grpLoadingState)
        setGone(binding.grpErrorState)

        binding.playPauseButton.setImageResource(R.drawable.ic_player_play)

        // Identical to showPausedState, so Playable and Paused look and act the same; only the
        // ArticleDetailAction that led here differs.
        viewModel.pause()
    }

    // Internal Events

    private fun onLoading() {
        // Same visibility as showLoadingState; render uses this for Loading and showLoadingState
        // for ArticleDetailActionData.
        setGone(binding.grpPlayeableState)
        setVisible(binding.grpLoadingState)
        setGone(binding.grpErrorState)
    }

    fun sendEvent(event: PlayerEvent) {
        eventRelay.onNext(event)
    }

    // Default or Internal Rendering

    override fun render(model: ArticleDetailAction) {
        // Each branch sets all three view groups, so what is visible never depends on the previous
        // render.
        when (model) {
            ArticleDetailAction.ArticleDetailActionData -> {
                showLoadingState()
            }
            ArticleDetailAction.Loading -> {
                onLoading()
            }
            is ArticleDetailAction.Playable -> {
                showPlayableState()
            }
            is ArticleDetailAction.Playing -> {
                showArticle(model.articleId, model.articleTitle, model.metadata)
            }
            is ArticleDetailAction.Paused -> {
                showPausedState()
            }
            is ArticleDetailAction.Error -> {
                showErrorState()
            }
        }
    }

    override fun onDestroyView() {
        // The view model is detached when the view is destroyed and attached in onViewCreated.
        viewModel.detach()
        super.onDestroyView()
    }

    // Public Interface

    fun playArticle(articleId: String, articleTitle: String) {
        // Goes through the relay exactly as a Play click does, rather than calling the view model.
        sendEvent(PlayerEvent.Play(articleId, articleTitle))
    }

    fun stopPlayback() {
        viewModel.stop()
    }

    // Lifecycle

    override fun onViewCreated(rootView: View, savedInstanceState: Bundle?) {

        placeholderDrawable = ColorDrawable(ContextCompat.getColor(requireActivity(), ColorIds.colorSurfaceVariant))
        // Bound to the view's lifecycle rather than the fragment's, so a recreated view is
        // attached again here.
        viewModel.attach(this, viewLifecycleOwner.essentyLifecycle())

        binding.articleButton.setOnClickListener { openArticle() }
        binding.playPauseButton.setOnClickListener { togglePlayback() }
    }

    override fun subscribe(observer: Observer<PlayerEvent>): Subscription = eventRelay.subscribe(observer)
}
