package fallbackads

import adverts.AdvertView
import android.view.View

/** An in-house advert shown where a network advert failed; it has nothing to pause or release. */
class FallbackAdvertView(override val view: View) : AdvertView {
    override fun pause() {}
    override fun resume() {}
    override fun destroy() {}
}
