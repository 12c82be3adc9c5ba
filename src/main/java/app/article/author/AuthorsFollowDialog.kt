/*
 * Shows a dialog that lists the authors passed to newInstance, each row with an image, a name and
 * a follow check box, and applies follow changes through the author repository. onCreate reads the
 * list and onViewCreated builds the rows from it. Each check box carries its Author as a tag and
 * sends toggles to onCheckedChanged. A toggle is applied at once only when the session is valid
 * and not refreshing. Otherwise the box is reverted, the toggle is stored in the loginDialog
 * fields and an auth flow starts. The stored toggle is replayed later, either by the login
 * delegate's success callback or by a collector of matching auth events.
 */
package app.article.author

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth.SessionManager2
import app.domain.repository.AuthorAccess
import app.domain.repository.TopicRepository
import app.priledex.Flow
import app.priledex.FlowHandler
import app.tracking.ArticleAnalyticsRepository
import app.ui.binding.DialogAuthorsFollowBinding
import app.ui.helpers.inflate
import app.ui.helpers.viewBinding
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.news.R
import com.jaltevio.sharedui.delegate.LoginDelegate
import common.AuthErrorHandler
import common.ImageLoader
import compat.SdkVersion
import dagger.hilt.android.AndroidEntryPoint
import events.ArticleAction
import events.SubscriptionSync
import flavor.FlavorConfig
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import logging.Logger
import sso.LoginCallback

/**
 * Hilt fills the injected fields when the fragment attaches, so they are ready by onCreate.
 */
@AndroidEntryPoint
class AuthorsFollowDialog : BaseAuthorDialog(
    R.layout.dialog_authors_follow
) {

    @Inject
    lateinit var preferences: FlavorConfig

    @Inject
    lateinit var followRepository: TopicRepository

    @Inject
    lateinit var authorRepository: AuthorAccess

    @Inject
    lateinit var analyticsRepository: ArticleAnalyticsRepository

    @Inject
    lateinit var loginRepository: SessionManager2

    /**
     * Dispatcher that the auth-event flow's upstream runs on, through flowOn in onCheckedChanged.
     */
    @Inject
    lateinit var ioContext: CoroutineDispatcher

    /**
     * Set once in onCreate from the arguments and never empty after the check there; read when the
     * rows are built.
     */
    private lateinit var authors: List<Author>

    /**
     * The four loginDialog fields hold a toggle put on hold for sign-in: the row's author, the
     * tagged author, the requested state and the box. Only the deferred branches of
     * onCheckedChanged write them, and the login success callback reads them.
     */
    private lateinit var loginDialogSuccessAuthor: Author
    private lateinit var loginDialogCheckedAuthor: Author
    private var loginDialogIsChecked: Boolean = false
    private lateinit var loginDialogSuccessFollowCheckBox: CheckBox

    private val loginDelegate = LoginDelegate()

    /**
     * The single auth-event collector; it is cancelled before a new one starts, so only the latest
     * deferred toggle is replayed.
     */
    private var authEventsJob: Job? = null

    private val binding: DialogAuthorsFollowBinding by viewBinding(DialogAuthorsFollowBinding::bind)

    companion object Factory {
        private const val ARGS_AUTHOR = "args_author"

        // Authors are copied into an ArrayList because the Bundle stores parcelable lists as one;
        // onCreate reads them back under the same key and rejects an empty list.
        fun newInstance(authors: List<Author>): DialogFragment {
            val dialog = AuthorsFollowDialog()
            Bundle().apply {
                putParcelableArrayList(ARGS_AUTHOR, ArrayList(authors))
                dialog.arguments = this
            }
            return dialog
        }
    }

    /**
     * The tag is set first because the change listener reads the author back from it. An author
     * whose id is null or empty gets a disabled box and no listener. The state is set before the
     * listener is attached, so the initial value does not start a follow call.
     */
    private fun bindFollowCheckBox(followCheckBox: CheckBox, author: Author) {
        followCheckBox.tag = author
        if (!hasAuthorId(author)) {
            disableCheckBox(followCheckBox)
            return
        }
        setCheckedIfLoggedIn(followCheckBox, author.isFollowed)
        setCheckChangeListener(followCheckBox, author)
    }

    private fun bindAuthorItem(lineItemView: View, author: Author) {
        val imageView = lineItemView.findViewById<ImageView>(R.id.author_imageView)
        // A null image URL becomes an empty string, which loadAuthorImage treats as missing and
        // answers with the placeholder.
        loadAuthorImage(imageView, author.imageUrl ?: "")

        val textView = lineItemView.findViewById<TextView>(R.id.author_name_textView)
        textView.text = author.name

        val checkBox = lineItemView.findViewById<CheckBox>(R.id.author_follow_checkbox)
        bindFollowCheckBox(checkBox, author)

        // Both the image and the name open the same author's dialog.
        setAuthorClickListener(imageView, author)
        setAuthorClickListener(textView, author)
    }

    private fun loadAuthorImage(imageView: ImageView, imageUrl: String) {
        // Only a non-empty string that URLUtil accepts as a URL is loaded. The placeholder serves
        // as the loading image here and as the fallback below.
        if (!TextUtils.isEmpty(imageUrl) && URLUtil.isValidUrl(imageUrl)) {
            val context = requireActivity()
            val placeholderDrawable = AppCompatResources.getDrawable(context, R.drawable.ic_placeholder_article_author)
            ImageLoader.with(context)
                .load(imageUrl)
                .circleCrop()
                .placeholder(placeholderDrawable)
                .into(imageView)
        } else {
            imageView.setImageResource(R.drawable.ic_placeholder_article_author)
        }
    }

    private fun disableCheckBox(followCheckBox: CheckBox) {
        followCheckBox.isEnabled = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // API 33 added the typed getter; older releases use the deprecated untyped one. Either
        // returns null when the key is absent.
        val authorList = if (SdkVersion.isAtLeast(33)) {
            args.getParcelableArrayList(ARGS_AUTHOR, Author::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelableArrayList<Author>(ARGS_AUTHOR)
        }
        // A missing or empty list fails here with IllegalStateException, so later code can iterate
        // authors without checks.
        check(!authorList.isNullOrEmpty()) { "Author can't be null." }
        authors = authorList!!.toList()

        attachLoginDelegate(this, lifecycle, object : LoginCallback {
            override fun onLoginError(authException: AuthException) {
                AuthErrorHandler.show(
                    authException,
                    binding.root,
                    requireActivity()
                )
            }

            // Replays the stored toggle. It relies on a deferred branch of onCheckedChanged having
            // filled the loginDialog fields first.
            override fun onLoginSuccess(userInfo: UserInfo, ssoEventOrigin: SsoEventOrigin) {
                onCheckedChanged(
                    loginDialogSuccessAuthor,
                    loginDialogCheckedAuthor,
                    loginDialogIsChecked,
                    loginDialogSuccessFollowCheckBox
                )
            }
        })
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature must run before the dialog gets its content, and the fragment attaches
        // its view only after this method returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        populateAuthors(binding.authorsListContainer)
    }

    /**
     * Each row is inflated from the item layout, bound, then added to the container, keeping the
     * list order.
     */
    private fun populateAuthors(authorsContainerView: LinearLayout) {
        for (author in authors) {
            val lineItemView =
                binding.authorsListContainer.inflate(R.layout.author_follow_item)
            bindAuthorItem(lineItemView, author)
            authorsContainerView.addView(lineItemView)
        }
        binding.dismissButton.setOnClickListener {
            dialog?.dismiss()
        }
    }

    private fun hasAuthorId(author: Author) = !TextUtils.isEmpty(author.id)

    private fun notifyTopicListChanged() {
        // Runs on a new IO scope that is not tied to the dialog, so the broadcast still goes out
        // if the dialog closes first.
        CoroutineScope(Dispatchers.IO).launch {
            SubscriptionSync.send(ArticleAction.TopicListChanged(ArticleAction.TopicType.AUTHOR))
        }
    }

    /**
     * author is the one captured when the listener was bound and is used to rebind it.
     * checkedAuthor comes from the box's tag and is the one followed. In the calls shown, both are
     * the row's author.
     */
    private fun onCheckedChanged(
        author: Author,
        checkedAuthor: Author,
        isChecked: Boolean,
        checkBox: CheckBox
    ) {
        when {
            loginRepository.hasValidSession() -> {
                when {
                    // Valid session, not refreshing: the model flag is updated first, then the
                    // repository call runs in the fragment's lifecycle scope.
                    !loginRepository.isRefreshing() -> {
                        checkedAuthor.isFollowed = isChecked
                        lifecycleScope.launch {
                            try {
                                // join waits for the follow job. On failure the error is logged
                                // and the coroutine returns, so no tracking, topic-list broadcast
                                // or follow result is sent.
                                AuthorUtil.afterFollow(authorRepository, checkedAuthor, isChecked).join()
                            } catch (throwable: Throwable) {
                                Logger.error(throwable, "Error following author: ${checkedAuthor.id}")
                                return@launch
                            }
                            trackFollow(checkedAuthor.id, isChecked)
                            notifyTopicListChanged()
                            // The follow result goes to the activity's fragment manager, so
                            // listeners outside this dialog can receive it.
                            AuthorUtil.setFollowResult(requireActivity().supportFragmentManager, isChecked)
                        }
                    }
                    else -> {
                        // Undo the changes
                        checkBox.isChecked = !isChecked

                        // Stored for the onLoginSuccess callback registered in onCreate, which
                        // replays this toggle after the account-created flow.
                        loginDialogSuccessAuthor = author
                        loginDialogCheckedAuthor = checkedAuthor
                        loginDialogIsChecked = isChecked
                        loginDialogSuccessFollowCheckBox = checkBox

                        // The session is still refreshing, so the toggle waits for the
                        // account-created flow started with the user's email.
                        navigateToAccountCreated(loginRepository.getUserEmail())
                    }
                }
            }
            else -> {
                checkBox.isChecked = !isChecked

                // No valid session: the toggle is stored and the sign-in flow starts with the
                // Authors list origin that the collector below filters on.
                loginDialogSuccessAuthor = author
                loginDialogCheckedAuthor = checkedAuthor
                loginDialogIsChecked = isChecked
                loginDialogSuccessFollowCheckBox = checkBox

                (requireActivity() as FlowHandler).handle(Flow.AuthFlow(SsoEventOrigin.Authors(Trigger.List)))
                // Retry the change once an auth event for this list arrives
                authEventsJob?.cancel()
                authEventsJob = lifecycleScope.launch {
                    // Collection goes on while the sign-in screen hides the dialog's page; every
                    // pass through this branch replaces the previous collector.
                    repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // Only LoggedIn or Registered events with this dialog's own origin pass,
                        // so sign-ins started elsewhere do not replay the toggle.
                        loginRepository.observeAuthEvents()
                            .flowOn(ioContext)
                            .filter { event ->
                                event is AuthEvent.LoggedIn || event is AuthEvent.Registered
                            }
                            .filter { it.origin == SsoEventOrigin.Authors(Trigger.List) }
                            .collect {
                                // The listener is removed while the box is set to the requested
                                // state, so that write does not start a second follow. The
                                // listener is then reattached and the toggle replayed, which takes
                                // the session branch if the session is now valid.
                                checkBox.setOnCheckedChangeListener(null)
                                setCheckedIfLoggedIn(checkBox, isChecked)
                                setCheckChangeListener(checkBox, author)
                                onCheckedChanged(author, checkedAuthor, isChecked, checkBox)
                            }
                    }
                }
            }
        }
    }

    private fun setAuthorClickListener(view: View, author: Author) {
        view.setOnClickListener { v ->
            activity?.let {
                // The author is read from the view's tag at click time. Nothing opens once the
                // fragment has no activity.
                AuthorUtil.showAuthorDialog(it.supportFragmentManager, v.tag as Author, false)
            }
        }
        view.tag = author
    }

    private fun setCheckChangeListener(followCheckBox: CheckBox, author: Author) {
        followCheckBox.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            val authorTag = buttonView.tag as Author
            onCheckedChanged(author, authorTag, isChecked, followCheckBox)
        }
    }

    /**
     * Without a valid session the box keeps its current state.
     */
    private fun setCheckedIfLoggedIn(followAuthorCheckBox: CheckBox, status: Boolean) {
        if (loginRepository.hasValidSession()) {
            followAuthorCheckBox.isChecked = status
        }
    }

    /**
     * Starts the account-created entry with the Edit origin, which the Authors-origin event filter
     * does not match; the delegate callback handles its result instead.
     */
    private fun navigateToAccountCreated(email: String) {
        (requireActivity() as FlowHandler).handle(
            Flow.AuthFlow(
                SsoEventOrigin.Edit(Trigger.Edit),
                AuthEntry.AccountCreated(email)
            )
        )
    }

    private fun trackFollow(authorId: String, isChecked: Boolean) {
        AuthorUtil.trackFollow(analyticsRepository, authorId, isChecked)
    }

    fun attachLoginDelegate(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: LoginCallback
    ) {
        // onCreate registers this fragment and its lifecycle here before any toggle can be
        // deferred.
        loginDelegate.register(fragment, lifecycle, callback)
    }
}
