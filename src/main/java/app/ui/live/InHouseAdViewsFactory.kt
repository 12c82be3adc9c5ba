package app.ui.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.jaltevio.news.R

/** Makes the app's own advert, shown where no network advert loaded. */
class InHouseAdViewsFactory(private val context: Context) {
    fun create(): View = LayoutInflater.from(context).inflate(R.layout.view_in_house_advert, null)
}
