/*
 * Shows the user's saved articles as a grid of teasers, or one of two empty screens depending on
 * whether anyone is signed in, and sends user actions to a view model as `BookmarksEvent`s. The
 * view model is bound in `onViewCreated`. It calls `render` with each new `BookmarkModel` and
 * reads events through `events`, which subscribes to `eventSubject`; `handleSideEffect` carries
 * out one-off navigation and snackbars. Edit mode is tracked in three places that are kept in step
 * by hand: the fragment's `isEditMode` and `selectedIds`, and `optionsMenuDelegate`'s own edit
 * flag, which `setDeleteButtonVisible` and the undo action update.
 */
package com.jaltevio.bookmarks.ui

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager2 as LoginRepository
import app.ui.helpers.toVisibility
import app.ui.helpers.viewBinding
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.rx.internal.Subject
import com.arkivanov.mvikotlin.utils.internal.ensureNeverFrozen
import com.jaltevio.bookmarks.OptionsMenuDelegateImpl
import com.jaltevio.news.R
import com.jaltevio.bookmarks.TeaserAdapterDelegateImpl
import com.jaltevio.bookmarks.databinding.EmptyLoggedBinding
import com.jaltevio.bookmarks.databinding.EmptyNotLoggedBinding
import com.jaltevio.bookmarks.databinding.FragmentBookmarksBinding
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.domain.util.SubscriptionTrigger
import com.jaltevio.navigation.FlowEvent
import com.jaltevio.navigation.SsoFlowEvent
import com.jaltevio.navigation.ToFlowNavigatable
import com.jaltevio.news.R as SharedUiR
import com.jaltevio.sharedui.base.BaseFragment
import com.jaltevio.sharedui.delegate.LoginDelegate
import com.jaltevio.sharedui.utils.SnackbarUtils
import dagger.hilt.android.AndroidEntryPoint
import extensions.hideEmpty
import extensions.inflateEmpty
import extensions.isFragmentDetached
import flavor.FlavorConfig
import formatting.TimeFormatter
import image.ArticleConfigProvider as ImageRatioResolver
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mvi.BookmarksContract.BookmarkModel
import mvi.BookmarksContract.BookmarkSideEffect
import remoteconfig.RemoteConfig
import sso.LoginCallback
import subscription.SubscriptionRepository
import teaserlist.TeaserAdapterConfig
import teaserlist.TeaserAdapterDelegate
import teaserlist.TeaserListAdapter
import teaser.TeaserItem
import viewclicks.clicks

@AndroidEntryPoint
class BookmarksFragment :
    BaseFragment(R.layout.fragment_bookmarks),
    ViewRenderer<BookmarkModel>,
    ViewEvents<BookmarksEvent> {

    @Inject lateinit var flavorConfig: FlavorConfig

    @Inject lateinit var timeFormatter: TimeFormatter

    @Inject lateinit var remoteConfig: RemoteConfig

    @Inject lateinit var imageRatioResolver: ImageRatioResolver

    @Inject lateinit var loginRepository: LoginRepository

    @Inject lateinit var subscriptionRepository: SubscriptionRepository

    /**
     * Set only by the stub's inflate listener, so it stays null until the logged-in empty state
     * has been shown once.
     */
    private var emptyLoggedBinding: EmptyLoggedBinding? = null

    /**
     * Null until the not-logged-in stub inflates. `showEmptyNotLoggedView` uses it to wire the
     * sign-in button.
     */
    private var emptyNotLoggedBinding: EmptyNotLoggedBinding? = null

    private val viewModel: BookmarksViewModel by viewModels()

    private lateinit var teaserListAdapter: TeaserListAdapter

    private lateinit var teaserAdapterDelegate: TeaserAdapterDelegate

    /**
     * Lazy because `resources` can only be read once the fragment is attached; the value is read
     * once and then kept.
     */
    private val spanCount by lazy { resources.getInteger(R.integer.teaser_list_span_count) }

    private var isEditMode: Boolean = false

    private lateinit var optionsMenuDelegate: OptionsMenuDelegate

    private val loginDelegate = LoginDelegate()

    /**
     * Set by the three show-state methods just before they call `displayEditMode`, which reads it
     * to decide whether the options menu is shown.
     */
    private var hasBookmarks = false

    private val binding by viewBinding(FragmentBookmarksBinding::bind)

    /**
     * Bookmark ids the user has marked. `render` toggles them, and the delete action sends them.
     * They are cleared on leaving edit mode and on undo.
     */
    private val selectedIds: MutableList<String> = mutableListOf()

    init {
        ensureNeverFrozen()
    }

    /**
     * A publish subject keeps no history, so events sent before the view model subscribes in
     * `onViewCreated` reach no one.
     */
    private val eventSubject: Subject<BookmarksEvent> = PublishSubject()

    override fun render(model: BookmarkModel) {
        // The indicator is visible only for `Loading`. That branch changes nothing else, so the
        // previous list or empty view stays on screen under it.
        binding.loadingIndicator.visibility = (model is BookmarkModel.Loading).toVisibility()
        when (model) {
            BookmarkModel.Empty -> showEmptyNotLoggedState()
            BookmarkModel.EmptyLogged -> showEmptyLoggedState()
            is BookmarkModel.Error -> showError(model.error.localizedMessage ?: getString(SharedUiR.string.error_unknown_title))
            BookmarkModel.Loading -> {}
            is BookmarkModel.Items -> if (model.removedBookmarkId.isEmpty()) {
                // An `Items` model with an empty `removedBookmarkId` is a full list to show. Any
                // other id only flips that id's selection, e.g. "a" is removed from `selectedIds`
                // if present, otherwise added, and the list itself is not resubmitted.
                showTeasers(model.items)
            } else {
                toggleSelection(model.removedBookmarkId)
            }
            is BookmarkModel.Options -> setDeleteButtonVisible(model.isVisible)
        }
    }

    fun handleSideEffect(sideEffect: BookmarkSideEffect) {
        when (sideEffect) {
            is BookmarkSideEffect.OpenArticle -> {
                // Looks the article up from the adapter at the reported position, so the position
                // must still point to an article in the current list, or `getArticleAt` throws.
                val article = getArticleAt(sideEffect.position)
                displayEditMode()
                (requireActivity() as ToFlowNavigatable).navigate(SsoFlowEvent.Article(article, false, 0))
            }
            is BookmarkSideEffect.OpenArticleInNewTab -> {
                // Same as the plain open, except `true` is passed as the second argument of
                // `SsoFlowEvent.Article`.
                val article = getArticleAt(sideEffect.position)
                displayEditMode()
                (requireActivity() as ToFlowNavigatable).navigate(SsoFlowEvent.Article(article, true, 0))
            }
            is BookmarkSideEffect.OpenSource -> {
                displayEditMode()
                (requireActivity() as ToFlowNavigatable).navigate(
                    SsoFlowEvent.Source(sideEffect.sourceUrl, sideEffect.position)
                )
            }
            BookmarkSideEffect.ShowUndo -> showUndoSnackbar()
            is BookmarkSideEffect.Subscribe -> navigateToSubscription(sideEffect.trigger)
            BookmarkSideEffect.ExitEditMode -> exitEditMode()
        }
    }

    fun sendEvent(event: BookmarksEvent) {
        eventSubject.onNext(event)
    }

    override fun events(observer: Observer<BookmarksEvent>): Disposable =
        eventSubject.subscribe(observer)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here, before any view exists, because `onViewCreated` binds it to the toolbar
        // and `render` may call it as soon as the view model is bound.
        optionsMenuDelegate = OptionsMenuDelegateImpl()
        // Registered against the fragment's own lifecycle rather than the view's, so a sign-in
        // while the view is torn down still refreshes the view model. Login errors are ignored.
        observeLogin(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onLoginSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                    viewModel.refresh()
                }

                override fun onLoginError(authException: AuthException) {
                }
            }
        )
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start, including returns from the background. The view model is bound in
        // `onViewCreated`, which runs earlier, so this event has a subscriber.
        sendEvent(BookmarksEvent.Start)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners go in first so the bindings are captured however early a stub inflates.
        binding.stubBookmarksEmptyLogged.setOnInflateListener { _, inflated ->
            emptyLoggedBinding = EmptyLoggedBinding.bind(inflated)
        }
        binding.stubBookmarksEmptyNotLogged.setOnInflateListener { _, inflated ->
            emptyNotLoggedBinding = EmptyNotLoggedBinding.bind(inflated)
        }
        setupOptionsMenu()
        setupTeasersList()
        // Bound last because `render` uses `teaserListAdapter` and `optionsMenuDelegate`, which
        // the two setup calls above must initialise first; binding earlier could hit an
        // uninitialised lateinit.
        viewModel.bind(this, viewLifecycleOwner.essentyLifecycle())
    }

    private fun showEmptyLoggedState() {
        hideListFlag()
        hideEmptyNotLogged()
        showEmptyLoggedView()
        // The adapter is emptied here, while the not-logged-in state below only hides the list and
        // keeps the adapter's contents.
        submitTeasers(emptyList())
        hasBookmarks = false
        displayEditMode()
    }

    private fun showEmptyLoggedView() {
        binding.bookmarksListRoot.inflateEmpty(
            binding.stubBookmarksEmptyLogged,
            R.id.bookmarks_empty_list_logged
        )
    }

    private fun hideEmptyLogged() {
        binding.bookmarksListRoot.hideEmpty(
            binding.stubBookmarksEmptyLogged,
            R.id.bookmarks_empty_list_logged
        )
    }

    private fun showEmptyNotLoggedState() {
        hideListFlag()
        hideEmptyLogged()
        showEmptyNotLoggedView()
        hasBookmarks = false
        displayEditMode()
    }

    private fun showEmptyNotLoggedView() {
        binding.bookmarksListRoot.inflateEmpty(
            binding.stubBookmarksEmptyNotLogged,
            R.id.bookmarks_empty_list_not_logged
        )
        // The button exists only after the stub inflates, so the null-safe chain quietly skips
        // wiring when it has not. Each call starts another collector in the view's lifecycleScope.
        emptyNotLoggedBinding?.button?.clicks()?.onEach {
            (requireActivity() as ToFlowNavigatable).navigate(
                FlowEvent.SignIn(SsoEventOrigin.SavedArticles(Trigger.Screen))
            )
        }?.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun hideEmptyNotLogged() {
        binding.bookmarksListRoot.hideEmpty(
            binding.stubBookmarksEmptyNotLogged,
            R.id.bookmarks_empty_list_not_logged
        )
    }

    /**
     * Turning edit mode on only notifies the view model. Turning it off goes through
     * `clearSelection`, which sends `Cleared` and empties the ids.
     */
    private fun onEditModeClicked() {
        isEditMode = !isEditMode
        if (isEditMode) {
            sendEvent(BookmarksEvent.EditModeOn)
        } else {
            clearSelection()
        }
    }

    /**
     * Does nothing when already out of edit mode, so no redundant `Cleared` event is sent.
     */
    private fun exitEditMode() {
        if (isEditMode) {
            isEditMode = false
            clearSelection()
        }
    }

    private fun toggleSelection(bookmarkId: String) {
        if (selectedIds.contains(bookmarkId)) {
            selectedIds.remove(bookmarkId)
        } else {
            selectedIds.add(bookmarkId)
        }
    }

    /**
     * Besides the delete button, this sets the delegate's edit flag, which `swipeEnabled` in the
     * teaser config reads on each access.
     */
    private fun setDeleteButtonVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.fabBookmarksDelete.visibility = View.VISIBLE
        } else {
            binding.fabBookmarksDelete.visibility = View.GONE
        }
        optionsMenuDelegate.setEditMode(isVisible)
    }

    private fun setupTeasersList() {
        // Throws if the fragment has no activity; this runs from `onViewCreated`, where one is
        // attached.
        val activity = activity as Activity
        binding.teasers.layoutManager = createLayoutManager(activity)
        val callbacks = createTeaserCallbacks()
        // The placeholder drawable is forced non-null, so a missing flavor placeholder fails here
        // at setup.
        teaserAdapterDelegate = TeaserAdapterDelegateImpl(
            callbacks,
            imageRatioResolver,
            AppCompatResources.getDrawable(requireContext(), flavorConfig.placeholder())!!,
            remoteConfig.isEnabled("enable_tap_tag_teasers"),
            loginRepository,
            subscriptionRepository
        )

        teaserListAdapter = TeaserListAdapter(
            teaserAdapterDelegate,
            viewLifecycleOwner,
            flavorConfig.isTablet()
        ).apply {
            // The five adapter streams below are collected in the view's lifecycle scope, so they
            // stop when the view is destroyed. The options and menu-item streams both hand
            // `eventSubject` to the delegate, letting it emit events directly.
            binding.teasers.adapter = this
            // Item interactions are ignored while the fragment is hidden or its activity is finishing.
            items()
                .onEach {
                    if (isAttachedAndVisible()) {
                        sendEvent(BookmarksEvent.ItemsChanged(it.items))
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            errors()
                .onEach {
                    if (isAttachedAndVisible()) {
                        sendEvent(BookmarksEvent.Errors(it.items))
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            optionsFlow()
                .onEach {
                    if (isAttachedAndVisible()) {
                        optionsMenuDelegate.showItemOptions(eventSubject, it.items)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            events()
                .onEach {
                    if (isAttachedAndVisible()) {
                        sendEvent(BookmarksEvent.Events(it.items))
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            menuItems()
                .onEach {
                    if (isAttachedAndVisible()) {
                        optionsMenuDelegate.showItemOptions(eventSubject, it.items)
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    /**
     * The toolbar is bound before actions are attached. The delete action reads `selectedIds` when
     * it runs, not when it is registered.
     */
    private fun setupOptionsMenu() {
        optionsMenuDelegate.bind(
            binding.tlbBookmarks.root,
            requireActivity(),
        )
        optionsMenuDelegate.bindActions(
            requireActivity(),
            viewLifecycleOwner,
            ::onEditModeClicked,
            binding.fabBookmarksDelete,
            { sendEvent(BookmarksEvent.Delete(selectedIds)) },
            ::displayEditMode
        )
    }

    private fun showUndoSnackbar() {
        // `isFragmentDetached` gates the cast below, which assumes the host activity is a
        // `SnackBarContainer`.
        if (activity.isFragmentDetached()) return
        (activity as SnackbarUtils.SnackBarContainer).show(
            "Bookmark removed",
            getString(R.string.bookmarks_undo)
        ) {
            // Undo resets edit state locally (delegate flag, local flag, selection) before telling
            // the view model. It does not send `Cleared`.
            optionsMenuDelegate.setEditMode(false)
            isEditMode = false
            selectedIds.clear()
            sendEvent(BookmarksEvent.UndoClickAction)
        }
    }

    private fun showError(message: String) {
        if (activity.isFragmentDetached()) return
        (activity as SnackbarUtils.SnackBarContainer).showError(message)
    }

    private fun navigateToSubscription(trigger: SubscriptionTrigger) {
        val activity = requireActivity() as ToFlowNavigatable
        activity.navigate(SsoFlowEvent.Subscription(trigger))
    }

    /**
     * Despite its name, this only shows or hides the options menu according to `hasBookmarks`, so
     * callers must set that flag first.
     */
    private fun displayEditMode() {
        if (hasBookmarks) {
            optionsMenuDelegate.show()
        } else {
            optionsMenuDelegate.hide()
        }
    }

    /**
     * The event is sent before the local list is cleared.
     */
    private fun clearSelection() {
        sendEvent(BookmarksEvent.Cleared)
        selectedIds.clear()
    }

    /**
     * Any item that is not a `TeaserItem.Article`, or a position the adapter cannot resolve, ends
     * in an exception rather than a null.
     */
    private fun getArticleAt(position: Int) =
        (teaserListAdapter.getItemAt(position) as? TeaserItem.Article
            ?: throw IllegalArgumentException("Position $position is not an article")).article

    private fun showTeasers(articles: List<TeaserItem>) {
        hideEmptyLogged()
        hideEmptyNotLogged()
        showList()
        submitTeasers(articles)
        hasBookmarks = true
        displayEditMode()
    }

    private fun showList() {
        binding.teasers.visibility = View.VISIBLE
    }

    private fun hideListFlag() {
        binding.teasers.visibility = View.GONE
    }

    /**
     * The adapter receives the list as given; clearing is done by passing an empty list.
     */
    private fun submitTeasers(teasers: List<TeaserItem>) {
        teaserListAdapter.submitList(teasers)
    }

    private fun createLayoutManager(activity: Activity): RecyclerView.LayoutManager {
        val layoutManager = GridLayoutManager(activity, spanCount)
        // Every position gets the span size reported for `TeaserItem.Default`, whatever item
        // actually sits there.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return teaserAdapterDelegate.spanSizeOf(TeaserItem.Default)
            }
        }
        return layoutManager
    }

    private fun isAttachedAndVisible(): Boolean {
        // True only while the fragment is visible and has an activity that is not finishing. The
        // adapter streams drop items that arrive otherwise.
        return isVisible && activity != null && activity?.isFinishing == false
    }

    private fun createTeaserCallbacks(): TeaserAdapterConfig {
        // Resource values are read once, when the config is created in `setupTeasersList`. The
        // getters for swipe, comments and section offset recompute on every access, and
        // `isScreenRotated` re-reads the orientation each time it is invoked.
        return object : TeaserAdapterConfig {
            private val isLandscapeTablet = resources.getBoolean(SharedUiR.bool.is_tablet)
            private val spanSizeLarge = resources.getInteger(R.integer.teaser_list_span_size_large_teaser)
            private val spanSizeSmall = resources.getInteger(R.integer.teaser_list_span_size_small_teaser)

            override val swipeEnabled: Boolean
                get() = optionsMenuDelegate.isEditMode
            override val commentsEnabled: Boolean
                get() = flavorConfig.commentsEnabled() && remoteConfig.isEnabled("enable_teaser_comments")
            override val spanSizeLargeTeaser: Int
                get() = spanSizeLarge
            override val spanSizeSmallTeaser: Int
                get() = spanSizeSmall
            override val spanCount: Int
                get() = this@BookmarksFragment.spanCount
            override val isTablet: Boolean
                get() = isLandscapeTablet
            override val isScreenRotated: () -> Boolean
                get() = { resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }
            override val dateFormatter: (Long) -> String
                get() = { timeFormatter.format(it) }
            override val topOfSection: Int
                get() = flavorConfig.sectionStyle().topOffset()
        }
    }

    /**
     * Public so the login registration can be made with any fragment and lifecycle; `onCreate`
     * passes this fragment and its own lifecycle.
     */
    fun observeLogin(fragment: Fragment?, lifecycle: Lifecycle, callback: LoginCallback) {
        loginDelegate.register(fragment, lifecycle, callback)
    }
}
