package app.ui.live

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.util.TypedValue
import android.view.TouchDelegate
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.appcompat.R
import logging.Logger

object ViewUtils {
    /**
     * Create a touch delegate for a view with an expanded touch area
     * @param targetView The view to expand
     * @param focusArea The additional area to add to the view
     * @return The touch delegate
     */
    fun createTouchDelegate(targetView: View, focusArea: Rect): TouchDelegate {
        // getHitRect gives bounds in the parent's coordinates, so the delegate must be set on the
        // parent view. Each side of focusArea grows that edge outward. For example, a 0,0,100,40
        // hit rect with 10 on every side becomes -10,-10,110,50.
        val rect = Rect().also { targetView.getHitRect(it) }
        rect.right += focusArea.right
        rect.bottom += focusArea.bottom
        rect.left -= focusArea.left
        rect.top -= focusArea.top
        return TouchDelegate(rect, targetView)
    }

    /**
     * Find activity from context
     * @return The activity if found, null otherwise
     */
    fun Context?.findActivity(): Activity? {
        var ctx = this
        // Unwraps ContextWrapper layers until an Activity is found. Application or other
        // non-Activity contexts, and null, end in null.
        while (ctx is ContextWrapper) {
            when (ctx) {
                is Activity -> return ctx
                else -> ctx = ctx.baseContext
            }
        }
        return null
    }

    /**
     * Find activity from view
     * @return The activity if found, null otherwise
     */
    fun View?.findActivityFromView(): Activity? = this?.context.findActivity()

    /**
     * Get a theme color from an attribute
     * @param context The context
     * @param attrResId The attribute resource ID
     * @return The color
     */
    @ColorInt
    fun getAttrColor(context: Context, @AttrRes attrResId: Int): Int {
        val typedArray = context.obtainStyledAttributes(null, intArrayOf(attrResId))
        return try {
            // 0xFFFF00FF, opaque magenta, is returned when the attribute is unresolved.
            typedArray.getColor(0, 0xFFFF00FF.toInt())
        } finally {
            // Recycled in finally so the TypedArray is released even if getColor throws.
            typedArray.recycle()
        }
    }

    /**
     * Get a color from an attribute of the application theme
     * @param context The context
     * @param attribute The theme attribute
     * @param defaultColor The default color
     * @return The color, or 0 if the package context could not be created
     */
    fun getAttrColorFromPackage(
        context: Context,
        attribute: Int,
        defaultColor: Int
    ): Int {
        // Stays 0, transparent, when the package context cannot be created, not defaultColor.
        // defaultColor applies only when the attribute is missing from the theme.
        var result = 0
        val packageName = context.packageName
        val packageContext: Context

        try {
            packageContext = context.createPackageContext(packageName, 0)
            val applicationInfo = context.applicationInfo
            // Applies the manifest application theme so attributes resolve as app-wide values, not
            // from the calling activity's theme.
            packageContext.setTheme(applicationInfo.theme)

            val theme = packageContext.theme
            val typedArray = theme.obtainStyledAttributes(intArrayOf(attribute))
            result = typedArray.getColor(0, defaultColor)
            // Unlike getAttrColor, this recycle is not in finally and is skipped if getColor
            // throws.
            typedArray.recycle()
        } catch (e: PackageManager.NameNotFoundException) {
            Logger.error(e)
        }

        return result
    }

    /**
     * Get the action bar height in pixels
     * @param res The resources
     * @param theme The theme
     * @return The action bar height in pixels
     */
    fun getActionBarHeight(res: Resources, theme: Resources.Theme): Int {
        val tv = TypedValue()
        // Resolves actionBarSize with reference following. If it does not resolve, the result is
        // 0.
        return if (theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, res.displayMetrics)
        } else {
            0
        }
    }

    /**
     * Check if the device is in night mode
     * @param context The context
     * @return True if the device is in night mode, false otherwise
     */
    fun isNightMode(context: Context): Boolean {
        // Reads the current configuration, so it reflects any app-level night mode override
        // applied to this context, not only the system setting.
        val nightModeFlags = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Check if the device is in landscape mode
     * @return True if the device is in landscape mode, false otherwise
     */
    fun Resources.isLandscape(): Boolean = Configuration.ORIENTATION_LANDSCAPE == configuration.orientation
}
