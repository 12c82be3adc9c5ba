/*
 * Shows a dialog with an author's picture, name, bio and a follow or unfollow button, built from
 * the Author passed in its arguments. onCreate reads the arguments and starts a bio request;
 * onViewCreated draws the argument data, then reads the stored author each time the dialog resumes
 * and again when a bio report for this author arrives. A click with a valid session that is not
 * refreshing runs the follow change and, on success, flips the state, dismisses, posts the result
 * through the activity's fragment manager and tracks it. Without a session it starts sign-in and
 * keeps a retry job that replays the click after a login or registration from the author bio.
 */
package app.article.author

import app.tracking.ArticleAnalyticsRepository
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.URLUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import result.onFailure
import result.onSuccess
import result.runCatching
import com.jaltevio.news.R
import app.ui.binding.DialogAuthorBioBinding
import com.jaltevio.domain.model.Author
import com.jaltevio.domain.model.auth.AuthEntry
import com.jaltevio.domain.model.auth.AuthEvent
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.Trigger
import com.jaltevio.domain.model.auth.UserInfo
import app.priledex.Flow
import com.jaltevio.navigation.ToFlowNavigatable
import events.ArticleAction
import events.SubscriptionSync
import com.jaltevio.sharedui.delegate.LoginDelegate
import common.AuthErrorHandler
import common.ImageLoader
import compat.SdkVersion
import flavor.FlavorConfig
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.domain.repository.AuthorAccess
import app.domain.repository.TopicRepository
import app.auth.SessionManager2
import sso.LoginCallback
import timber.log.Timber
import app.ui.helpers.viewBinding

internal class AuthorDialog :
    BaseAuthorDialog(R.layout.dialog_author_bio),
    View.OnClickListener {

    @Inject
    lateinit var cacheRepository: FlavorConfig

    /**
     * Read on every click: hasValidSession and isRefreshing choose between following now, signing
     * in again, and starting the auth flow; it also supplies the auth events that the retry waits
     * for.
     */
    @Inject
    lateinit var loginRepository: SessionManager2

    @Inject
    lateinit var authorCache: TopicRepository

    @Inject
    lateinit var authorRepository: AuthorAccess

    /**
     * Used both for the one-off bio request and as the upstream context of the auth event flow.
     */
    @Inject
    lateinit var ioContext: kotlinx.coroutines.CoroutineDispatcher

    @Inject
    lateinit var analyticsRepository: ArticleAnalyticsRepository

    private lateinit var author: Author
    /**
     * Starts false, so the first button drawn shows the follow label. bindAuthor overwrites it
     * from the stored author, and toggleFollow flips it only after a successful change.
     */
    private var following = false
    private val loginDelegate: LoginDelegate = LoginDelegate()
    private val binding: DialogAuthorBioBinding by
        viewBinding(DialogAuthorBioBinding::bind)
    /**
     * Read from the arguments with a default of true; when false, setupFollowButton hides the
     * button.
     */
    private var followEnabled = true
    /**
     * Non-null only while a sign-in started from this dialog's click is pending; retryFollow
     * treats it as a one-shot flag.
     */
    private var followRetryJob: Job? = null

    fun registerSsoCallback(
        fragment: Fragment?,
        lifecycle: Lifecycle,
        callback: LoginCallback,
    ) {
        loginDelegate.register(fragment, lifecycle, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This only proves the key exists; a null value under the key still reaches the !! below
        // and throws.
        check(requireArguments().containsKey(ARGS_AUTHOR)) { "Author can't be null." }
        val bundle = requireArguments()
        val parcelable: Author? =
            if (SdkVersion.isAtLeast(33)) {
                bundle.getParcelable(ARGS_AUTHOR, Author::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable(ARGS_AUTHOR)
            }
        author = parcelable!!
        followEnabled = requireArguments().getBoolean(ARGS_FOLLOW_ENABLED, true)
        // The bio request is not awaited here; its outcome comes back as AuthorBioReport events,
        // which onViewCreated collects.
        lifecycleScope.launch(ioContext) {
            authorRepository.requestBio(author.id)
        }
        registerSsoCallback(
            this,
            lifecycle,
            object : LoginCallback {
                override fun onLoginSuccess(
                    userInfo: UserInfo,
                    ssoEventOrigin: SsoEventOrigin,
                ) {
                    // Passing null is fine because retryFollow acts only when a retry job is
                    // pending, so a login this dialog did not start changes nothing.
                    retryFollow(null)
                }

                override fun onLoginError(authException: AuthException) {
                    AuthErrorHandler.show(authException, view!!, activity!!)
                }
            },
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: Dialog = super.onCreateDialog(savedInstanceState)
        val window: Window? = dialog.window
        if (window != null) {
            // Window features must be requested before content is set, which is why this runs
            // while the dialog is being created.
            window.requestFeature(Window.FEATURE_NO_TITLE)
        }
        return dialog
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The argument data is drawn first, and following is still its initial value, so the
        // stored author can replace both later.
        loadAvatar(author.imageUrl)
        showName(author.name)
        setupFollowButton(author.id, following)
        loadFromDb(author.id)
        lifecycleScope.launch {
            SubscriptionSync
                .events()
                .filter { it is ArticleAction.AuthorBioReport }
                .collectLatest {
                    val event = it as ArticleAction.AuthorBioReport
                    handleAuthorBioResult(event.authorId, event.throwable)
                }
        }
    }

    override fun onClick(view: View?) {
        // Three branches: a valid, idle session follows now; a refreshing session goes to sign-in;
        // no session starts the auth flow and arms a retry.
        if (loginRepository.hasValidSession()) {
            if (!loginRepository.isRefreshing()) {
                lifecycleScope.launch {
                    runCatching {
                        val job =
                            AuthorUtil.afterFollow(
                                authorRepository,
                                author,
                                !following,
                            )
                        // Waiting for the job means toggleFollow runs only after the change
                        // finishes; an error raised by the call or the wait goes to logFollowError
                        // and leaves following unchanged.
                        job.join()
                    }.onSuccess {
                        toggleFollow()
                    }.onFailure {
                        logFollowError(it)
                    }
                }
            } else {
                // This path arms no retry job, and its Edit origin does not match the Authors(Bio)
                // filter that the retry listens for.
                navigateToSignIn(loginRepository.getUserEmail())
            }
        } else {
            (requireActivity() as ToFlowNavigatable).handle(
                flow = Flow.AuthFlow(ssoEventOrigin = SsoEventOrigin.Authors(Trigger.Bio)),
            )
            // Retries the click once sign-in started from the author bio has completed.
            followRetryJob?.cancel()
            // Cancelling first keeps only one collector alive when the user taps repeatedly before
            // signing in.
            followRetryJob = lifecycleScope.launch {
                // Collection goes on while the sign-in screen hides the dialog's page, so the retry
                // fires when the sign-in completes.
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    loginRepository.observeAuthEvents()
                        .flowOn(ioContext)
                        .filter { it is AuthEvent.LoggedIn || it is AuthEvent.Registered }
                        .filter { it.origin == SsoEventOrigin.Authors(Trigger.Bio) }.collect { retryFollow(view) }
                }
            }
        }
    }

    private fun toggleFollow() {
        following = !following
        // The result is shown through the activity's fragment manager, which outlives this dialog.
        // The dialog's window is gone, and its page's state saved, while the sign-in screen hides
        // the page.
        dismissAllowingStateLoss()
        // Posts the new state, for example true after a successful follow, rather than showing it
        // in this dialog.
        AuthorUtil.setFollowResult(
            requireActivity().supportFragmentManager,
            following,
        )
        trackFollowChange(following)
    }

    private fun retryFollow(view: View?) {
        // Clearing the job before replaying means that, if the session is still not valid, the
        // replayed click arms a fresh retry instead of looping.
        if (followRetryJob == null) return
        followRetryJob?.cancel()
        followRetryJob = null
        onClick(view)
    }

    private fun logFollowError(throwable: Throwable) {
        Timber.d(
            throwable,
            "Error following author: %s",
            author.id,
        )
    }

    /**
     * Called once with the argument data and again after each stored author is bound, so the label
     * follows the latest following value.
     */
    private fun setupFollowButton(
        authorId: String?,
        isFollowing: Boolean,
    ) {
        if (!followEnabled) {
            binding.followButton.visibility = View.GONE
        }
        if (TextUtils.isEmpty(authorId)) {
            binding.followButton.isEnabled = false
        }
        binding.followButton.setOnClickListener(this)
        val buttonLabel =
            if (isFollowing) {
                R.string.unfollow_authors_button_label
            } else {
                R.string.follow_authors_button_label
            }
        binding.followButton.setText(buttonLabel)
    }

    private fun showName(name: String?) {
        binding.authorName.text = name
    }

    private fun loadAvatar(avatarUrl: String?) {
        // An empty or malformed URL skips the loader and shows the placeholder directly.
        if (!TextUtils.isEmpty(avatarUrl) &&
            URLUtil.isValidUrl(avatarUrl)
        ) {
            ImageLoader
                .with(requireContext())
                .load(avatarUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_placeholder_article_author)
                .into(binding.authorImage)
        } else {
            binding.authorImage.setImageResource(R.drawable.ic_placeholder_article_author)
        }
    }

    private fun handleAuthorBioResult(
        authorId: String?,
        throwable: Throwable?,
    ) {
        // Reports for other authors are ignored, for example a report for id "b" while this dialog
        // shows "a".
        if (authorId != author.id) {
            return
        }
        // A failed request shows the default text and stops the spinner; a success reads the
        // stored author again.
        if (throwable != null) {
            showBioFallback()
            return
        }
        loadFromDb(author.id)
    }

    private fun loadFromDb(authorId: String) {
        lifecycleScope.launch {
            // The block runs each time the dialog reaches RESUMED and is cancelled when it leaves
            // that state, so returning from sign-in reads the author again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // A failed lookup falls back to the author passed in the arguments.
                runCatching { authorRepository.getAuthor(authorId) }
                    .onSuccess { cachedAuthor ->
                        cachedAuthor
                            .onSuccess { displayData -> bindAuthor(displayData) }
                            .onFailure { bindAuthor(author) }
                    }.onFailure { error -> logDbLoadError(error) }
            }
        }
    }

    private fun bindAuthor(author: Author?) {
        if (author == null) {
            showBioFallback()
        } else {
            // The stored follow state replaces the local flag before the button is redrawn.
            this.following = author.isFollowed
            hideBioProgress()
            // A null description becomes "", which showBio treats as empty and replaces with the
            // default text.
            val bio: String = author.description ?: ""
            showBio(bio)
            setupFollowButton(author.id, following)
        }
    }

    private fun logDbLoadError(throwable: Throwable) {
        Timber.e(
            throwable,
            "Error loading author %s from db",
            author.id,
        )
    }

    private fun showBio(bio: String?) {
        if (TextUtils.isEmpty(bio)) {
            showDefaultBio()
        } else {
            val authorBio = binding.authorBio
            authorBio.text = bio
            authorBio.visibility = View.VISIBLE
        }
    }

    private fun showDefaultBio() {
        val authorBio = binding.authorBio
        authorBio.setText(R.string.authors_default_bio)
        authorBio.visibility = View.VISIBLE
    }

    /**
     * Used whenever no bio can be shown, so the spinner never stays visible on failure.
     */
    private fun showBioFallback() {
        showDefaultBio()
        hideBioProgress()
    }

    private fun hideBioProgress() {
        binding.authorBioProgress.visibility = View.GONE
    }

    private fun navigateToSignIn(email: String?) {
        (requireActivity() as ToFlowNavigatable).handle(
            Flow.AuthFlow(
                ssoEventOrigin = SsoEventOrigin.Edit(Trigger.Edit),
                authEntry = AuthEntry.AccountCreated(email),
            ),
        )
    }

    private fun trackFollowChange(newFollowState: Boolean) {
        AuthorUtil.trackFollow(
            analyticsRepository,
            author.id,
            newFollowState,
        )
    }

    companion object {
        private const val ARGS_AUTHOR: String = "args_author"
        private const val ARGS_FOLLOW_ENABLED: String = "args_follow_enabled"

        /**
         * The keys written here are the ones onCreate reads; the author is required and
         * followEnabled defaults to true if missing.
         */
        fun newInstance(
            author: Author,
            followEnabled: Boolean,
        ): DialogFragment {
            val authorDialog = AuthorDialog()
            val args = Bundle()
            args.putParcelable(ARGS_AUTHOR, author)
            args.putBoolean(ARGS_FOLLOW_ENABLED, followEnabled)
            authorDialog.arguments = args
            return authorDialog
        }
    }
}
