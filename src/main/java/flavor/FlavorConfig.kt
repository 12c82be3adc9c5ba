package flavor

import android.content.Context
import com.jaltevio.news.R

/**
 * The build flavour's fixed values, read from the app's resources.
 */
class FlavorConfig(private val context: Context) {
    fun flavor(): String = context.getString(R.string.flavor)

    fun publicationId(): String = context.getString(R.string.publication_id)

    fun brandId(): String = context.getString(R.string.brand_id)

    fun isPaywallEnabled(): Boolean = context.resources.getBoolean(R.bool.paywall_enabled)

    fun appName(): String = context.getString(R.string.app_name)

    fun isNagEligible(): Boolean = context.resources.getBoolean(R.bool.nag_eligible)

    fun placeholderLogoRes(): Int = R.drawable.ic_app_logo_no_background

    fun placeholder(): Int = R.drawable.ic_placeholder_teaser

    fun isTablet(): Boolean = context.resources.getBoolean(R.bool.is_tablet)

    fun commentsEnabled(): Boolean = context.resources.getBoolean(R.bool.comments_enabled)

    fun sectionStyle(): SectionStyle = SectionStyle(context.resources.getDimensionPixelSize(R.dimen.section_top_offset))

    /** How a feed's sections are set out: [topOffset] is the space above a section. */
    class SectionStyle(private val topOffset: Int) {
        fun topOffset(): Int = topOffset
    }

    /** The app's id with Facebook, which its SDK reports under. */
    val facebookAppId: String get() = context.getString(R.string.facebook_app_id)

    /** The analytics events' prefix: the flavour's name. */
    fun eventPrefix(): String = flavor()
}
