package login

import android.app.Activity
import android.content.Intent
import com.loginradius.androidsdk.activity.WebViewActivity
import model.SocialNetwork

/**
 * Opens the sign-in service's page of a social network; its result (request 200) comes back to
 * [activity], which passes it on to the screens.
 */
class LoginActivityRepository(private val activity: Activity) {
    fun openLogin(socialNetwork: SocialNetwork) = activity.runOnUiThread {
        activity.startActivityForResult(Intent(activity, WebViewActivity::class.java).putExtra("provider", socialNetwork.provider), 200)
    }
}
