/*
 * Shows a sign-in prompt pinned to the bottom of the screen, with a title chosen by the SSO event
 * origin taken from the navigation arguments. The user can open the full login screen, start
 * Google SSO through the view model, open the terms or privacy pages, or cancel. Google SSO
 * results come back as LoginDialogActivityResult events on CoAppEventBus, go to the view model
 * along with the stored origin, and come back as LoginEvent values that render() turns into an
 * error display or a dismiss followed by LoginDelegate handling. The origin field is set while the
 * view is built, before any of these paths can use it.
 */
package com.jaltevio.auth.ui.logindialog

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import autherror.AuthErrorPresenter
import com.google.android.material.button.MaterialButton
import com.jaltevio.domain.model.auth.AuthException
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.auth.UserInfo
import com.jaltevio.navigation.model.WebContentType
import com.jaltevio.navigation.navigateToRoute
import com.jaltevio.news.R
import com.jaltevio.sharedasync.general.CoAppEvent
import com.jaltevio.sharedasync.general.CoAppEventBus
import com.jaltevio.sharedui.delegate.LoginDelegate
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import loading.LoadingOverlay
import login.LoginActivityRepository
import result.Failure
import result.Result
import result.Success
import result.getOrNull
import route.Destination
import timber.log.Timber
import uiutils.makeLinks

class LoginDialogFragment : LoginDialogFragmentBase() {

    @Inject
    lateinit var loginActivityRepository: LoginActivityRepository

    private val loginDelegate = LoginDelegate()

    private lateinit var signInButton: Button
    private lateinit var googleLoginButton: Button

    private val viewModel: LoginDialogViewModel by viewModels()
    private val args by navArgs<LoginDialogFragmentArgs>()

    /**
     * Starts as NotSet and is replaced from the navigation arguments in createContentView; it is
     * later passed to navigation, the view model and LoginDelegate.
     */
    private var ssoEventOrigin: SsoEventOrigin = SsoEventOrigin.NotSet

    /**
     * Origins that carry data are matched by type with `is`, and singleton origins by equality;
     * any other origin, NotSet included, throws IllegalArgumentException.
     */
    private fun titleFor(ssoEventOrigin: SsoEventOrigin): String = when (ssoEventOrigin) {
        is SsoEventOrigin.SavedArticles -> getString(R.string.login_dialog_title_bookmarks)
        SsoEventOrigin.Notifications -> getString(R.string.login_dialog_title_notifications)
        SsoEventOrigin.Comments -> getString(R.string.login_dialog_title_comments)
        is SsoEventOrigin.Topics -> getString(R.string.login_dialog_title_topics)
        is SsoEventOrigin.Authors -> getString(R.string.login_dialog_title_authors)
        SsoEventOrigin.MyAccount -> getString(R.string.login_dialog_title_my_account)
        is SsoEventOrigin.Puzzle -> getString(R.string.login_dialog_title_puzzle)
        SsoEventOrigin.NewsDigest -> getString(R.string.login_dialog_title_news_digest)
        else -> throw IllegalArgumentException("unknown title for event origin $ssoEventOrigin")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature has to be requested before the dialog's content is set, which happens
        // after this view is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return createContentView(inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart() so that gravity, size and animations are applied to the
        // dialog's existing window.
        configureWindow()
        dialog?.window?.setWindowAnimations(R.style.DialogWindowAnimations)
    }

    private fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.dialog_login, container, false)
        // The origin must be read before titleFor() and before any button can be clicked, since
        // those paths depend on it.
        ssoEventOrigin = args.ssoEventOrigin
        setTitle(view, titleFor(ssoEventOrigin))
        bindCancelButton(view)
        bindButtons(view)
        return view
    }

    private fun configureWindow() = dialog?.window?.let { dialogWindow ->
        dialogWindow.setGravity(Gravity.BOTTOM)
        val minWidth = resources.getDimensionPixelSize(R.dimen.login_dialog_min_width)
        // A dimension of 0 gives full width, while a value such as 480 px fixes the width at 480
        // and the height still wraps the content.
        dialogWindow.setLayout(if (minWidth == 0) ViewGroup.LayoutParams.MATCH_PARENT else minWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun bindCancelButton(view: View) {
        val cancelButton = view.findViewById<AppCompatImageView>(R.id.ivCancel)
        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun bindButtons(view: View) = with(view) {
        // The buttons are kept in fields; each click either leaves for the login screen or starts
        // Google SSO.
        signInButton = view.findViewById<MaterialButton>(R.id.btnSignIn).apply {
            setOnClickListener { navigateToLogin() }
        }
        googleLoginButton = view.findViewById<MaterialButton>(R.id.btnGoogleLogin).apply {
            setOnClickListener { startGoogleLogin() }
        }
    }

    private fun setTitle(view: View, s: String) {
        val title = view.findViewById<AppCompatTextView>(R.id.tvTitle)
        title.text = s
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so view model events stop being collected once the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect(::render)
        }

        // Bound to the fragment lifecycle instead of the view lifecycle. collectLatest cancels a
        // handleLoginResult call that is still running when a newer result arrives.
        lifecycleScope.launch {
            CoAppEventBus.events
                .filter { it is CoAppEvent.LoginDialogActivityResult }
                .collectLatest {
                    val result = it as CoAppEvent.LoginDialogActivityResult
                    handleLoginResult(result.requestCode, result.resultCode, result.data)
                }
        }

        val termsConditionsTextView = view.findViewById<TextView>(R.id.tvRegisterTerms)
        val termsAndConditions = view.resources.getString(R.string.legal_highlight_terms)
        val privacyPolicy = view.resources.getString(R.string.legal_highlight_privacy)
        termsConditionsTextView.setLinkTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
        // Each highlighted legal phrase becomes a link that navigates to its web page and then
        // closes the dialog.
        termsConditionsTextView.makeLinks(
            termsAndConditions to {
                findNavController().navigateToRoute(Destination.WebContent(WebContentType.TERMS_AND_CONDITIONS))
                dismiss()
            },
            privacyPolicy to {
                findNavController().navigateToRoute(Destination.WebContent(WebContentType.PRIVACY_POLICY))
                dismiss()
            }
        )
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // commitAllowingStateLoss lets the dialog be added even after state is saved; if the
            // transaction still throws IllegalStateException, the dialog is simply not shown.
            manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Timber.d("Ignore... better loose the dialog then crash the app")
        }
    }

    private fun render(state: LoginDialogViewModel.LoginEvent) {
        Timber.d("WLoginDialogFragment render $state")
        // The check `!= false` is true both when there is no activity and when it is destroyed, so
        // rendering is skipped in both cases.
        if (activity?.isDestroyed != false) {
            return
        }
        when (state) {
            is LoginDialogViewModel.LoginEvent.Error -> {
                hideLoading()
                showAuthError(state.authException)
            }
            is LoginDialogViewModel.LoginEvent.Success -> {
                hideLoading()
                handleLoginOutcome(state.userInfo)
            }
        }
    }

    private fun hideLoading() {
        LoadingOverlay.hide()
    }

    private fun handleLoginOutcome(outcome: Result<UserInfo, Throwable>) {
        // The dialog is dismissed first, and this fragment is then passed to the delegate. Success
        // hands on its value, or null, and Failure casts its error to AuthException.
        dismissAllowingStateLoss()
        if (outcome is Success) {
            showLoginSuccess(this, outcome.getOrNull(), ssoEventOrigin)
        }
        if (outcome is Failure) {
            showAuthFailure(this, outcome.error as AuthException)
        }
    }

    private fun showAuthError(e: AuthException) = AuthErrorPresenter.show(e, requireView(), requireActivity())

    private suspend fun handleLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request and result code pair is passed on to the view model
        if (requestCode == 200 && resultCode == 2) {
            // The stored origin is sent along so the view model can tie the result to the feature
            // that asked for sign-in.
            viewModel.onActivityResult(data, ssoEventOrigin)
        }
    }

    private fun navigateToLogin() {
        findNavController().navigate(
            LoginDialogFragmentDirections.actionToLogin(ssoEventOrigin, false)
        )
        // Navigation happens before the dismiss, and the state-loss variant lets the dismiss run
        // even after state has been saved.
        dismissAllowingStateLoss()
    }

    private fun startGoogleLogin() {
        // The view model starts the flow with the injected repository; its outcome arrives later
        // through the event bus and the view model's events.
        viewModel.openGoogleSsoLogin(loginActivityRepository)
    }

    /**
     * Both public helpers forward straight to LoginDelegate, so they share its behaviour for a
     * null fragment or user info.
     */
    fun showLoginSuccess(fragment: Fragment?, info: UserInfo?, ssoEventOrigin: SsoEventOrigin) = loginDelegate.handleLoginSuccess(fragment, info, ssoEventOrigin)

    fun showAuthFailure(fragment: Fragment?, authException: AuthException) = loginDelegate.handleAuthFailure(fragment, authException)
}
