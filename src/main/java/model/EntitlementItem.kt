package model

import androidx.annotation.StringRes

/** What a subscription gives, as a list row shows it: its title and its description. */
data class EntitlementItem(@StringRes val titleRes: Int, @StringRes val descriptionRes: Int)
