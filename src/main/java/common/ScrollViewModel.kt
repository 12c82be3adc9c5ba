package common

import androidx.lifecycle.ViewModel

/** The first visible row of a list, kept for the activity while its screen is away. */
class ScrollViewModel : ViewModel() {
    var scrollPosition: Int? = null
}
