package admanager

import adverts.AdvertView
import android.view.View

/** An in-house advert in an advert slot: a plain view, with nothing to pause or destroy. */
class AdResultWrapper(override val view: View) : AdvertView {
    override fun pause() {}
    override fun resume() {}
    override fun destroy() {}
}
