package fallbackads

import android.view.ViewGroup

/** An advert did not load; [adContainer] is where it would have been, free for an in-house one. */
class FallbackAdException(val adContainer: ViewGroup) : Exception("No advert loaded")
