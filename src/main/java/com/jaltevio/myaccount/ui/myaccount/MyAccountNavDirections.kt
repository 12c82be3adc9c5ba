/*
 * Builds the navigation directions for the my-account screen. The private constructor means the
 * companion factories are the only entry point. Plain destinations use ActionOnlyNavDirections,
 * which carry only an action id. Web content uses a private NavDirections that also packs the
 * WebContentType into a Bundle.
 */
package com.jaltevio.myaccount.ui.myaccount

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.jaltevio.news.R
import com.jaltevio.navigation.model.WebContentType
import java.io.Serializable

class MyAccountNavDirections private constructor() {

    private data class ActionToWebContent(
        val webContentType: WebContentType = WebContentType.TERMS_AND_CONDITIONS
    ) : NavDirections {
        override val actionId: Int = R.id.actionToWebContent
        /**
         * The getter builds a new Bundle on every read. If WebContentType is neither Parcelable
         * nor Serializable, the Bundle stays empty.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                // Parcelable is tested first, so a type implementing both is stored as a
                // Parcelable.
                if (Parcelable::class.java.isAssignableFrom(WebContentType::class.java)) {
                    putParcelable("webContentType", webContentType as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(WebContentType::class.java)) {
                    putSerializable("webContentType", webContentType as Serializable)
                }
            }
    }

    companion object {

        fun toDevOptions(): NavDirections = ActionOnlyNavDirections(R.id.actionToDevOptions)
        fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.actionToProfile)
        fun toFeedback(): NavDirections = ActionOnlyNavDirections(R.id.actionToFeedback)

        fun toWebContent(webContentType: WebContentType): NavDirections = ActionToWebContent(webContentType)
    }
}
