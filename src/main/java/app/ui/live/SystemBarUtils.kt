package app.ui.live

import android.app.Activity
import android.content.Context
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.resourceids.ColorIds

/**
 * Static helpers for status and navigation bar color and icon appearance. Colors are passed as
 * color resource ids and resolved against the given context.
 */
object SystemBarUtils {
    /**
     * Get the height of the status bar
     * @param context The context
     * @return The height of the status bar in pixels
     */
    fun getStatusBarHeight(context: Context): Int {
        // getIdentifier returns 0 when the platform has no such dimen, and resolving id 0 makes
        // getDimensionPixelSize throw rather than return 0.
        val resourceId = context.resources
            .getIdentifier("status_bar_height", "dimen", "android")
        return context.resources.getDimensionPixelSize(resourceId)
    }

    /**
     * Check if colorOnPrimary is black
     * @param context The context
     * @return True if colorOnPrimary is black, false otherwise
     */
    fun isColorOnPrimaryBlack(context: Context): Boolean {
        // Compares the resolved ARGB ints exactly, so a near-black color or one with a different
        // alpha counts as not black.
        val colorOnPrimary = ContextCompat.getColor(context, ColorIds.colorOnPrimaryOnly)
        val black = ContextCompat.getColor(context, android.R.color.black)
        return colorOnPrimary == black
    }

    /**
     * Apply system bar color
     * @param activity The activity
     * @param systemBarColor The system bar color
     */
    fun applySystemBarColor(activity: Activity, systemBarColor: SystemBarColor) {
        val window = activity.window
        // Only the status bar is recolored here. The navigation bar color and appearance are left
        // untouched.
        window.statusBarColor = ContextCompat.getColor(activity, systemBarColor.color)

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        // Light appearance draws dark status bar icons, so this must be true over light
        // backgrounds or the icons become unreadable.
        controller.isAppearanceLightStatusBars = systemBarColor.isLightAppearance
    }

    /**
     * Set light or dark appearance for the status and navigation bars
     * @param window The window
     * @param isLightAppearance Whether to use light appearance
     */
    fun setLightSystemBars(window: Window, isLightAppearance: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = isLightAppearance
            isAppearanceLightNavigationBars = isLightAppearance
        }
    }

    /**
     * Set system bars color
     * @param activity The activity
     * @param color The color
     */
    fun setSystemBarsColor(activity: Activity, color: Int) {
        // The color parameter is a color resource id, not an ARGB value, because it is resolved
        // through getColor.
        activity.window.statusBarColor = ContextCompat.getColor(activity, color)
        activity.window.navigationBarColor = ContextCompat.getColor(activity, color)
    }

    /**
     * Each subtype pairs a bar color resource with whether its icons should be dark. Subtypes
     * taking a Context compute that flag once at construction, so a later theme change needs a new
     * instance.
     */
    sealed class SystemBarColor(
        open val color: Int,
        open val isLightAppearance: Boolean,
    ) {
        data class Transparent(val context: Context) : SystemBarColor(
            color = android.R.color.transparent,
            isLightAppearance = !ViewUtils.isNightMode(context)
        )

        data class Custom(
            override val color: Int,
            override val isLightAppearance: Boolean,
        ) : SystemBarColor(color, isLightAppearance)

        /**
         * Uses dark icons only when the on-primary color is exactly black, so icon contrast
         * follows the primary palette rather than day or night mode.
         */
        data class PrimaryOnly(val context: Context) : SystemBarColor(
            color = ColorIds.colorPrimaryOnly,
            isLightAppearance = isColorOnPrimaryBlack(context)
        )

        data class Surface(val context: Context) : SystemBarColor(
            color = ColorIds.colorSurface,
            isLightAppearance = !ViewUtils.isNightMode(context)
        )

        data class PrimaryContainer(val context: Context) : SystemBarColor(
            color = ColorIds.colorPrimaryContainer,
            isLightAppearance = !ViewUtils.isNightMode(context)
        )
    }
}
