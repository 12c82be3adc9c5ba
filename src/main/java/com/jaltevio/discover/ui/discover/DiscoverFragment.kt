/*
 * Shows the Discover list and links it to an MVIKotlin view model: discoverViewModel.bind receives
 * this fragment as both the renderer and the event source. User taps on the adapter become
 * DiscoverEvents pushed through eventSubject to whoever subscribed via events(), while models
 * arrive in render and side effects arrive in handleSideEffect. The activity-scoped
 * ScrollViewModel keeps the first visible row across view recreation: onStop saves it,
 * setupRecyclerView reads it, and the first showContent applies it. setupRecyclerView must run
 * before bind so the adapter and layout manager exist when content is first rendered.
 */
package com.jaltevio.discover.ui.discover

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.viewBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.rx.internal.Subject
import com.jaltevio.discover.databinding.FragmentDiscoverBinding
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R
import com.jaltevio.sharedui.base.BaseFragment
import com.jaltevio.sharedui.delegate.LoginDelegate
import com.jaltevio.sharedui.utils.SnackbarUtils
import sso.LoginCallback
import common.AuthErrorHandler
import common.ScrollViewModel
import extensions.isFragmentDetached
import model.DiscoverAction
import model.DiscoverItem
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DiscoverFragment :
    BaseFragment(R.layout.fragment_discover),
    ViewRenderer<DiscoverContract.Model>,
    ViewEvents<DiscoverEvent> {

    private val loginDelegate = LoginDelegate()
    private val binding by viewBinding(FragmentDiscoverBinding::bind)
    /**
     * Created on first use and stored on the fragment rather than the view, so the same adapter
     * instance is attached again each time the view is recreated.
     */
    private val adapter by lazy { DiscoverAdapter() }
    /**
     * Activity scope lets the saved position outlive this fragment's view and instance.
     */
    private val scrollViewModel: ScrollViewModel by activityViewModels()
    private val discoverViewModel: DiscoverViewModel by viewModels()
    /**
     * A publish subject does not replay, so events sent before any observer subscribes are not
     * delivered.
     */
    private val eventSubject: Subject<DiscoverEvent> = PublishSubject()
    /**
     * Starts at 0, so the first Content render scrolls to the top; RecyclerView.NO_POSITION (-1)
     * marks the restore as done.
     */
    private var scrollPosition = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is registered against the fragment lifecycle rather than the view's. Errors
        // read binding.root, so they rely on a view existing when they arrive.
        registerAuthCallback(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onLoginSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {}

                override fun onLoginError(authException: AuthException) =
                    AuthErrorHandler.show(authException, binding.root, requireActivity())
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set up first, as binding renders the first content at once.
        setupRecyclerView()
        // The view lifecycle is passed so the binding follows the view and not the longer-lived
        // fragment.
        discoverViewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
        setupClickListeners()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.adapter = adapter
        // Restore the position saved in onStop, then clear it
        scrollViewModel.scrollPosition?.let {
            // The saved Int is kept in the fragment so the next Content render can scroll to
            // it. Clearing the shared value means a position is restored once only, not again on
            // an unrelated recreation.
            scrollPosition = it.toInt()
            scrollViewModel.scrollPosition = null
        }
    }

    override fun onStop() {
        // Runs before super.onStop while the binding is still usable. The cast relies on the
        // LinearLayoutManager set in setupRecyclerView. An empty list yields -1, which showContent
        // then treats as nothing to restore.
        scrollViewModel.scrollPosition =
            (binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        super.onStop()
    }

    private fun setupClickListeners() {
        // Collection is tied to the view lifecycle, so it is cancelled when the view is destroyed
        // and started again for each new view.
        viewLifecycleOwner.lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                adapter.actions.collect { action ->
                    handleEvent(action)
                }
            }
        }
    }

    private fun navigateToSignIn() {
        // The event is published before navigation starts, so observers see the sign-in click even
        // though the screen is leaving.
        sendEvent(DiscoverEvent.SignInClicked)
        (requireActivity() as ToFlowNavigatable).navigate(FlowEvent.SignIn(SsoEventOrigin.Topics(Trigger.Discover)))
    }

    private fun navigateToTopic(topic: DiscoverItem.TopicItem) {
        if (activity.isFragmentDetached()) return

        (requireActivity() as ToFlowNavigatable).navigate(FlowEvent.Topic(topic.id, topic.name))
    }

    private fun onAddTopicRequested() {
        if (activity.isFragmentDetached()) return

        // This call and the one below are reached only through handleSideEffect and are skipped
        // once the fragment is detached.
        navigate(DestinationRegistry.addTopic())
    }

    private fun onRemoveTopicRequested() {
        if (activity.isFragmentDetached()) return

        navigate(DestinationRegistry.removeTopic())
    }

    fun showTopicSnackbar(topic: DiscoverItem.TopicItem) {
        if (activity.isFragmentDetached()) return
        (activity as SnackbarUtils.SnackBarContainer).showError(topic.topicMessage())
    }

    /**
     * Idle draws nothing, and Error is only logged at debug level, so the last list stays on
     * screen.
     */
    override fun render(model: DiscoverContract.Model) {
        when (model) {
            DiscoverContract.Model.Idle -> Unit
            is DiscoverContract.Model.Content -> {
                showContent(model.items)
            }
            is DiscoverContract.Model.Error -> Timber.d(model.throwable)
        }
    }

    override fun events(observer: Observer<DiscoverEvent>): Disposable {
        return eventSubject.subscribe(observer)
    }

    fun sendEvent(event: DiscoverEvent) {
        eventSubject.onNext(event)
    }

    /**
     * The when has no else branch, so adding a SideEffect subtype forces a new branch here.
     */
    fun handleSideEffect(sideEffect: DiscoverContract.SideEffect) {
        when (sideEffect) {
            DiscoverContract.SideEffect.AddTopicRequested -> onAddTopicRequested()
            DiscoverContract.SideEffect.RemoveTopicRequested -> onRemoveTopicRequested()
            is DiscoverContract.SideEffect.TopicSnackbar -> showTopicSnackbar(sideEffect.topic)
            is DiscoverContract.SideEffect.NavigateToTopic -> navigateToTopic(sideEffect.topic)
            is DiscoverContract.SideEffect.NavigateToSignIn -> navigateToSignIn()
        }
    }

    fun showContent(content: List<DiscoverItem>) {
        adapter.submitItems(content)
        // Runs after the first submit only, returning the list to the saved row once. When
        // nothing was saved, scrollPosition stays 0 and the list is put back at the top.
        if (scrollPosition != RecyclerView.NO_POSITION) {
            binding.recyclerView.layoutManager?.scrollToPosition(scrollPosition)
            scrollPosition = RecyclerView.NO_POSITION
        }
    }

    private fun handleEvent(action: DiscoverAction) {
        // Any DiscoverAction that is not listed here is dropped without sending an event.
        if (action is DiscoverAction.TopicClicked) {
            sendEvent(DiscoverEvent.TopicClicked(action.topicId))
        } else if (action is DiscoverAction.TopicRemoved) {
            sendEvent(DiscoverEvent.TopicRemoved(action.topicId))
        } else if (action is DiscoverAction.AddTopicClicked) {
            sendEvent(DiscoverEvent.AddTopicClicked)
        } else if (action is DiscoverAction.RemoveTopicClicked) {
            sendEvent(DiscoverEvent.RemoveTopicClicked)
        }
    }

    private fun DiscoverItem.TopicItem.topicMessage(): String {
        // Inside this extension, an isAdded member of the topic takes precedence over the
        // fragment's own isAdded.
        return if (isAdded) {
            getString(R.string.snackbar_topic_added)
        } else {
            getString(R.string.snackbar_topic_removed)
        }
    }

    /**
     * Forwards to loginDelegate, the single place where this fragment's login callback is
     * registered.
     */
    fun registerAuthCallback(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: LoginCallback
    ) = loginDelegate.register(fragment, lifecycle, callback)
}
