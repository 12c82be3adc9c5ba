/*
 * Fills a locked-article panel whose wording and buttons depend on two inputs: the lock type from
 * the LockedContent being bound and the subscription type read from the paywall repository.
 * applyLockState reads that type once, sets button visibility, logo and texts from it, then starts
 * an asynchronous load of the allowance reset time for paywall locks only. The sign-in buttons
 * post a sign-in event with a paywall origin, and the subscribe button posts a subscription
 * request for unlimited articles, both through the event subject.
 */
package article.holder

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import app.domain.repository.PaywallAccessor
import app.subscription.model.SubscriptionType
import app.subscription.model.SubscriptionType.NoneType
import app.subscription.model.SubscriptionType.RegistrationType
import app.subscription.model.SubscriptionType.SubscriptionOnly
import app.subscription.model.SubscriptionType.SubscriptionWithAllowance
import app.ui.helpers.setGone
import app.ui.helpers.setVisible
import article.resourceids.ActionIds
import article.resourceids.DrawableIds
import article.resourceids.StringIds
import com.google.android.material.button.MaterialButton
import com.jaltevio.article.fragment.adapter.content.LockedContent
import com.jaltevio.article.fragment.adapter.content.LockedContent.LockedContentInfo
import com.jaltevio.article.ui.detail.ArticleDetailEvent
import com.jaltevio.domain.model.ArticleUi
import com.jaltevio.domain.model.auth.SsoEventOrigin
import com.jaltevio.domain.model.content.Content
import com.jaltevio.domain.util.SubscriptionTrigger
import kotlinx.coroutines.launch
import timber.log.Timber

class LockedContentHolder(
    view: View,
    private val paywallRepository: PaywallAccessor,
    private val lifecycleScope: LifecycleCoroutineScope,
) : ArticleItemViewHolder(view) {

    private val logoView = itemView.findViewById<AppCompatImageView>(ActionIds.ivLogo)
    private val descriptionView = itemView.findViewById<TextView>(ActionIds.tvDescription)
    private val resetInfoView = itemView.findViewById<TextView>(ActionIds.tvResetInfo)
    private val titleView = itemView.findViewById<TextView>(ActionIds.tvTitle)
    private val regSignInButton = itemView.findViewById<MaterialButton>(ActionIds.btnRegSignIn)
    private val subSignInButton = itemView.findViewById<MaterialButton>(ActionIds.btnSubSignIn)
    private val subscribeButton = itemView.findViewById<MaterialButton>(ActionIds.btnSubscribe)
    private val infoView = itemView.findViewById<TextView>(ActionIds.tvInfo)
    private val captionView = itemView.findViewById<TextView>(ActionIds.tvCaption)

    private fun applyLockState(lockType: LockedContentInfo) {
        // Read once and passed to each helper, so buttons and texts agree on one type for this
        // bind.
        val resolvedType = paywallRepository.getType()
        updateButtonVisibility(lockType, resolvedType)

        logoView.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                DrawableIds.ic_app_logo_no_background
            )
        )
        descriptionView.text = getDescription(lockType, resolvedType)
        titleView.text = getTitle(lockType, resolvedType)
        captionView.text = getCaption(lockType, resolvedType)
        // The info text is set for every type, even when updateButtonVisibility has hidden
        // infoView.
        infoView?.text = getInfoText(resolvedType)

        bindResetTime(lockType)

        // Listeners are set again on each bind, replacing those from a previous article on a
        // reused row.
        subscribeButton?.setOnClickListener {
            postSubscribeEvent()
        }
        regSignInButton?.setOnClickListener {
            postSignInEvent()
        }
        subSignInButton?.setOnClickListener {
            postSignInEvent()
        }
    }

    private fun bindResetTime(lockType: LockedContentInfo) {
        if (lockType == LockedContentInfo.PAYWALL) {
            // The launch runs in the lifecycle scope, so it is cancelled with that lifecycle; the
            // text is set later, after bind returns.
            lifecycleScope.launch {
                val resetTime = try {
                    paywallRepository.getRemainingResetTime()
                } catch (throwable: Throwable) {
                    Timber.e(throwable)
                    return@launch
                }
                showResetInfo(resetTime)
            }
        }
    }

    private fun getCaption(
        lockType: LockedContentInfo,
        paywallType: SubscriptionType,
    ): String {
        // Example: a registration paywall gives the registration caption, while a premium-article
        // lock gives the subscription caption whatever the paywall type.
        val str = if (paywallType == SubscriptionOnly || lockType == LockedContentInfo.PREMIUM_ARTICLE) {
            itemView.context.getString(StringIds.paywall_content_subscription_caption)
        } else {
            itemView.context.getString(StringIds.paywall_content_registration_caption)
        }
        return str
    }

    private fun getDescription(
        lockType: LockedContentInfo,
        paywallType: SubscriptionType,
    ): String {
        // Paywall locks put the allowance for the current type into the text; any other lock type
        // gets the fixed premium description.
        return if(lockType == LockedContentInfo.PAYWALL){
            if (paywallType == RegistrationType) {
                itemView.context.getString(
                    StringIds.paywall_content_registration_description,
                    paywallRepository.getAllowance(paywallType)
                )
            } else {
                itemView.context.getString(
                    StringIds.paywall_content_subscription_description,
                    paywallRepository.getAllowance(paywallType)
                )
            }
        } else itemView.context.getString(StringIds.premium_article_content_description)
    }

    private fun getInfoText(paywallType: SubscriptionType): String {
        val infoText = if (paywallType == RegistrationType) {
            itemView.context.getString(StringIds.paywall_content_registration_info)
        } else {
            // The subscription info shows the difference of the two allowances; with 10 for
            // SubscriptionOnly and 3 for RegistrationType it shows 7.
            val remaining = paywallRepository.getAllowance(SubscriptionOnly) -
                    paywallRepository.getAllowance(RegistrationType)
            itemView.context.getString(StringIds.paywall_content_subscription_info, remaining)
        }
        return infoText
    }

    private fun getTitle(
        lockType: LockedContentInfo,
        paywallType: SubscriptionType,
    ): String {
        return if (lockType == LockedContentInfo.PAYWALL) {
            if (paywallType == RegistrationType) {
                itemView.context.getString(StringIds.paywall_content_registration_title)
            } else {
                itemView.context.getString(StringIds.paywall_content_subscription_title)
            }
        } else itemView.context.getString(StringIds.premium_article_content_title)
    }

    /**
     * Shared by both sign-in buttons, so they post the same event whichever one was tapped.
     */
    private fun postSignInEvent() {
        eventSubject().onNext(
            ArticleDetailEvent.SignInRequested(
                SsoEventOrigin.Paywall
            )
        )
    }

    private fun postSubscribeEvent() {
        eventSubject().onNext(ArticleDetailEvent.SubscriptionRequested(SubscriptionTrigger.UNLIMITED_ARTICLES))
    }

    private fun updateButtonVisibility(
        lockType: LockedContentInfo,
        paywallType: SubscriptionType,
    ) {
        if (lockType == LockedContentInfo.PAYWALL) {
            // SubscriptionWithAllowance is matched with is, so any of its instances counts;
            // NoneType changes nothing, keeping the visibility from an earlier bind or the layout.
            when (paywallType) {
                is SubscriptionWithAllowance -> {
                    regSignInButton.setGone()
                    subSignInButton.setVisible()
                    subscribeButton.setVisible()
                    infoView.setVisible()
                }

                RegistrationType -> {
                    subSignInButton.setGone()
                    subscribeButton.setGone()
                    regSignInButton.setVisible()
                    infoView.setVisible()
                }

                SubscriptionOnly -> {
                    regSignInButton.setGone()
                    subSignInButton.setGone()
                    infoView.setGone()
                    subscribeButton.setVisible()
                }

                NoneType -> {}
            }
        } else {
            regSignInButton.setGone()
            subSignInButton.setGone()
            infoView.setGone()
            subscribeButton.setVisible()
        }
    }

    private fun showResetInfo(resetTime: String?) {
        // A null reset time leaves the view untouched.
        resetTime?.let { time ->
            val resetString = itemView.context.getString(
                StringIds.paywall_content_reset_info,
                time
            )
            val spannable = SpannableStringBuilder(resetString)
            // The reset time sits at the end of the message and is shown in bold
            val boldStart = resetString.length - time.length
            spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                boldStart,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            resetInfoView.text = spannable
            resetInfoView.setVisible()
        }
    }


    override fun bind(
        articleUi: ArticleUi,
        content: Content,
    ) {
        // The cast requires the content bound to this holder to be LockedContent; anything else
        // throws ClassCastException.
        applyLockState((content as LockedContent).lockType)
    }
}
