// Stand-in for the Chartbeat tracker (chartbeat.ChartbeatManager), which no registry serves: the
// members the app calls. Nothing leaves the device: what is tracked is kept in memory.
package chartbeat

class ChartbeatManager {
    val tracked = mutableListOf<String>()

    fun storePushToken(token: String) {
        tracked += "push_token:$token"
    }

    fun trackShare(shareUrl: String, heading: String, authors: List<String>, topicKey: List<String>) {
        tracked += "share:$shareUrl"
    }

    fun trackShareUrl(shareUrl: String) {
        tracked += "share_url:$shareUrl"
    }

    fun setLoggedIn(isLoggedIn: Boolean, isSubscriber: Boolean) {
        tracked += "logged_in:$isLoggedIn:$isSubscriber"
    }

    fun trackMyNewsOpened() {
        tracked += "my_news_opened"
    }

    fun trackHomeFeedOpened() {
        tracked += "home_feed_opened"
    }
}
