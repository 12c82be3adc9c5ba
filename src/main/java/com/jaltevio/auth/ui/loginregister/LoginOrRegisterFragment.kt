/*
 * Drives the login-or-register screen: an MVIKotlin view model renders store states into this
 * fragment, and user actions go back as events. The view model is bound to the view lifecycle in
 * onViewCreated, and it subscribes through events() to a subject fed by publishEvent. Social login
 * buttons are built at runtime when the providers state arrives, and each click publishes a
 * SocialLogin event. Results from the email login and register screens arrive through fragment
 * result listeners set up in onCreate. Whether the loading overlay was showing is saved in the
 * instance state and restored once the view state is restored.
 */
package com.jaltevio.auth.ui.loginregister

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.helpers.viewBinding
import autherror.AuthErrorPresenter
import com.arkivanov.essenty.lifecycle.essentyLifecycle
import com.arkivanov.mvikotlin.core.view.ViewEvents
import com.arkivanov.mvikotlin.core.view.ViewRenderer
import com.arkivanov.mvikotlin.rx.Disposable
import com.arkivanov.mvikotlin.rx.Observer
import com.arkivanov.mvikotlin.rx.internal.PublishSubject
import com.arkivanov.mvikotlin.rx.internal.Subject
import com.google.android.material.button.MaterialButton
import com.jaltevio.auth.databinding.FragmentLoginOrRegisterBinding
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.navigation.safeNavigate
import com.jaltevio.news.R
import com.jaltevio.sharedui.OnBackPressedDelegate
import com.jaltevio.sharedui.delegate.LoginDelegate
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import loading.LoadingOverlay
import login.LoginActivityRepository
import model.SocialNetwork

/**
 * Serves as both the event source and the state renderer that the view model binds to, so the
 * store talks to it only through events() and render().
 */
@AndroidEntryPoint
class LoginOrRegisterFragment :
    BaseFragment(R.layout.fragment_login_or_register),
    ViewEvents<LoginOrRegisterEvent>,
    ViewRenderer<LoginOrRegisterStore.State> {
    private val viewModel: LoginOrRegisterViewModel by viewModels()
    private val binding by viewBinding(FragmentLoginOrRegisterBinding::bind)

    @Inject
    lateinit var loginActivityRepository: LoginActivityRepository

    private val navArgs: LoginOrRegisterArgs by navArgs()
    /**
     * Copied from the navigation arguments in onViewCreated, then read when SSO starts, when
     * navigating to email login and on the SSO button.
     */
    private lateinit var ssoEventOrigin: SsoEventOrigin

    /**
     * A publish subject keeps no history, so events published while no observer is subscribed are
     * dropped rather than replayed.
     */
    private val events: Subject<LoginOrRegisterEvent> = PublishSubject()

    private val backPressedDelegate = OnBackPressedDelegate()
    private val loginDelegate = LoginDelegate()

    fun publishEvent(event: LoginOrRegisterEvent) {
        events.onNext(event)
    }

    override fun events(observer: Observer<LoginOrRegisterEvent>): Disposable = events.subscribe(observer)

    override fun render(model: LoginOrRegisterStore.State) {
        when (model) {
            is LoginOrRegisterStore.State.ProvidersLoaded -> {
                hideLoading()
                addSocialProviders(model.providers)
            }

            is LoginOrRegisterStore.State.Error -> {
                // An error can leave the provider buttons in place; the progress view is hidden
                // only when asked, while the loading overlay is always hidden.
                hideLoading()
                if (model.hideProviders) {
                    hideSocialProviders()
                }
                showSocialError(model.exception)
            }

            is LoginOrRegisterStore.State.SsoStarted -> {
                // Shows the overlay first, then asks the store to run the SSO login for the
                // screen's origin.
                showLoading()
                publishEvent(LoginOrRegisterEvent.SsoLogin(ssoEventOrigin))
            }

            is LoginOrRegisterStore.State.UserLoaded -> {
                handleUserInfo(model.userInfo, model.popBack)
            }

            LoginOrRegisterStore.State.Idle -> {
                // no-op.
            }
        }
    }

    /**
     * Handles one-shot effects from the store, which are not part of the rendered state.
     */
    fun handleSideEffect(sideEffect: LoginOrRegisterStore.SideEffect) {
        when (sideEffect) {
            LoginOrRegisterStore.SideEffect.AutoClickGoogle -> {
                autoClickGoogle()
            }

            LoginOrRegisterStore.SideEffect.ShowLoading -> {
                showLoading()
            }
        }
    }

    /**
     * Does nothing unless the navigation arguments request auto-click. It then finds provider
     * buttons whose text contains "GOOGLE" and clicks the first match, so nothing happens if the
     * buttons have not been added yet or none match.
     */
    private fun autoClickGoogle() {
        if (navArgs.autoClick) {
            val googleButtons = ArrayList<View>()
            binding.tvSocialProviders.findViewsWithText(googleButtons, "GOOGLE", View.FIND_VIEWS_WITH_TEXT)
            googleButtons.getOrNull(0)?.performClick()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An OK result from the email login screen only notifies the view model; no navigation
        // happens here.
        setFragmentResultListener("login_email_request") { _, bundle ->
            if (bundle.getInt("request_result") == Activity.RESULT_OK) {
                viewModel.onLoginClicked()
            }
        }
        // An OK result from registration notifies the view model and then opens email login with
        // the returned address. The bundle must carry "email", or the !! throws.
        setFragmentResultListener("register_email_request") { _, bundle ->
            if (bundle.getInt("request_result") == Activity.RESULT_OK) {
                viewModel.onRegisterClicked()

                val email = bundle.getString("email")!!
                navigateToEmailLogin(email)
            }
        }
    }

    /**
     * The flag is written before super so that it becomes part of the saved state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        saveSsoLoading(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Binding to the view's lifecycle rather than the fragment's stops rendering when the view
        // is destroyed and starts again with a new view.
        viewModel.bindView(this, viewLifecycleOwner.essentyLifecycle())

        setupToolbar(
            activity = activity,
            lifecycle = lifecycle,
            toolbar = binding.viewAppBar.toolbar,
            toolbarTitle = getString(R.string.trinity_mirror_login_or_register_title),
            onBackPressed = { findNavController().popBackStack() },
        )

        ssoEventOrigin = navArgs.ssoEventOrigin
        showNote()
        setClickListeners()
    }

    /**
     * Restoring here, after the view state, shows the overlay again once the view exists.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        restoreSsoLoading(savedInstanceState)
    }

    /**
     * A null list hides the progress view. An empty list adds no buttons and leaves the progress
     * view as it is.
     */
    private fun addSocialProviders(providers: List<SocialNetwork>?) {
        providers?.let {
            // create social buttons when providers are loaded
            for (provider in it) {
                addSocialButton(provider)
            }
        } ?: hideSocialProviders()
    }

    /**
     * Hides the overlay in every case. SSO success handling runs only when user info is present,
     * and popping the back stack depends only on popBack.
     */
    private fun handleUserInfo(
        userInfo: UserInfo?,
        popBack: Boolean,
    ) {
        hideLoading()
        userInfo?.let { launchSso(this, userInfo, navArgs.ssoEventOrigin) }
        if (popBack) findNavController().popBackStack()
    }

    private fun hideLoading() {
        LoadingOverlay.hide()
    }

    /**
     * Only the progress view is hidden; any provider buttons already added stay on screen.
     */
    private fun hideSocialProviders() {
        binding.socialProgress.visibility = View.GONE
    }

    private fun navigateToEmailLogin(email: String) {
        findNavController().safeNavigate(LoginOrRegisterNavigation.toEmailLogin(email, ssoEventOrigin))
    }

    private fun showSocialError(exception: AuthException) {
        AuthErrorPresenter.show(exception, binding.tvSocialProviders, requireActivity())
    }

    /**
     * The button is inflated with the container as parent so it gets the container's layout
     * params, but it is not attached until addView at the end. Buttons are appended in the order
     * the providers are listed.
     */
    private fun addSocialButton(socialNetwork: SocialNetwork) {
        val button =
            LayoutInflater
                .from(requireActivity())
                .inflate(
                    R.layout.view_social_def_button,
                    binding.tvSocialProviders,
                    false,
                ) as MaterialButton
        button.text = socialNetwork.label
        button.setTextColor(
            ResourcesCompat.getColor(
                button.resources,
                socialNetwork.textColorRes,
                requireActivity().theme,
            ),
        )
        button.setIconResource(socialNetwork.iconRes)
        // An iconTintRes of -1 means no tint is applied, so the layout's default tint stays.
        if (socialNetwork.iconTintRes != -1) {
            button.setIconTintResource(socialNetwork.iconTintRes)
        }
        button.setBackgroundColor(
            ResourcesCompat.getColor(
                button.resources,
                socialNetwork.backgroundColorRes,
                requireActivity().theme,
            ),
        )
        // The tag holds the provider model, so code holding the view can tell which network it
        // stands for.
        button.tag = socialNetwork
        button.setOnClickListener { onSocialButtonClick(socialNetwork) }
        binding.tvSocialProviders.addView(button)
    }

    private fun onSocialButtonClick(socialNetwork: SocialNetwork) {
        publishEvent(LoginOrRegisterEvent.SocialLogin(socialNetwork, loginActivityRepository))
    }

    private fun setClickListeners() {
        binding.apply {
            ssoButton.setOnClickListener { onSsoClick() }
            skipButton.setOnClickListener { onSkipClick() }
        }
    }

    private fun onSsoClick() {
        findNavController().safeNavigate(LoginOrRegisterNavigation.toSso(ssoEventOrigin))
    }

    private fun onSkipClick() {
        findNavController().safeNavigate(LoginOrRegisterNavigation.toSkip())
    }

    /**
     * Calls made while the fragment is not visible are dropped, so the overlay is never shown over
     * another screen.
     */
    private fun showLoading() {
        if (isVisible) {
            LoadingOverlay.show(requireActivity(), R.string.login_loading)
        }
    }

    /**
     * A missing key reads as false, so the overlay comes back only when saveSsoLoading found it
     * showing.
     */
    private fun restoreSsoLoading(savedInstanceState: Bundle?) {
        savedInstanceState?.getBoolean(SSO_LOADING_VIEW, false)?.let {
            if (it) showLoading()
        }
    }

    // The overlay is hidden before saving and shown again once the view state is restored.
    private fun saveSsoLoading(outState: Bundle) {
        // Nothing is written when the overlay is hidden, which keeps the bundle free of the key in
        // that case.
        if (LoadingOverlay.isShowing()) {
            LoadingOverlay.hide()
            outState.putBoolean(SSO_LOADING_VIEW, true)
        }
    }

    /**
     * Inserts the app name into the note's format string.
     */
    private fun showNote() {
        binding.noteText.text =
            String.format(
                getString(R.string.trinity_mirror_login_or_register_note),
                getString(R.string.app_name),
            )
    }

    /**
     * Hands the toolbar title and back action to the shared back-press delegate, which is tied to
     * the given lifecycle.
     */
    fun setupToolbar(
        activity: FragmentActivity?,
        lifecycle: Lifecycle,
        toolbar: Toolbar,
        toolbarTitle: String,
        onBackPressed: () -> Unit,
    ) {
        backPressedDelegate.setUp(activity, lifecycle, toolbar, toolbarTitle, onBackPressed)
    }

    /**
     * Success handling, given the fragment, the user and the origin, is left entirely to the
     * shared login delegate.
     */
    fun launchSso(
        fragment: Fragment?,
        userInfo: UserInfo?,
        ssoEventOrigin: SsoEventOrigin,
    ) {
        loginDelegate.handleLoginSuccess(fragment, userInfo, ssoEventOrigin)
    }

    companion object {
        /**
         * The saved-state key shared by saveSsoLoading and restoreSsoLoading.
         */
        private const val SSO_LOADING_VIEW = "SsoLoadingView"
    }
}
