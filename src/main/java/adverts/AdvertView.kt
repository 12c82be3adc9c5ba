package adverts

import android.view.View

/** An advert ready to show in a feed, paused, resumed and destroyed with the screen. */
interface AdvertView {
    val view: View
    fun pause()
    fun resume()
    fun destroy()
}
