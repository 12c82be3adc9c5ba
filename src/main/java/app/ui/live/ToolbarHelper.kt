package app.ui.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.resourceids.AppStyles
import app.resourceids.ColorIds
import app.resourceids.DrawableIds
import app.resourceids.StringIds
import app.ui.helpers.AttrUtils
import app.ui.helpers.IconUtils

/**
 * Helper object for setting up toolbars in the app
 */
object ToolbarHelper {

    /**
     * Sets up an empty toolbar with back arrow icon
     *
     * @param toolbar The toolbar to set up
     */
    @SuppressLint("CheckResult")
    fun setupEmptyToolbar(toolbar: Toolbar) {
        // Clears any title set by the theme or layout so only the back icon shows. No click
        // listener is set here.
        toolbar.title = ""

        // Set the navigation icon with proper theming
        applyNavigationIcon(toolbar)
    }

    /**
     * Sets up a toolbar with back button that only goes back
     *
     * Uses the podcast-specific back arrow.
     *
     * @param toolbar The toolbar to set up
     * @param onBackPressed The action to perform when back button is pressed
     */
    fun setupBackToolbar(toolbar: Toolbar, onBackPressed: () -> Unit) {
        toolbar.title = ""

        // The icon is themed with AppTheme rather than the toolbar's own theme, so its tint comes
        // from the app theme.
        toolbar.navigationIcon = IconUtils.getIcon(
            toolbar.context,
            DrawableIds.ic_arrow_back_podcast,
            AppStyles.AppTheme
        )

        // Replaces any earlier navigation listener on this toolbar.
        toolbar.setNavigationOnClickListener {
            onBackPressed.invoke()
        }
    }

    /**
     * Sets up a titled toolbar with the primary back arrow
     *
     * @param toolbar The toolbar to set up
     * @param context Context for resolving attributes and resources
     * @param title Title text to display
     */
    fun setupPrimaryToolbar(
        toolbar: Toolbar,
        context: Context,
        title: String,
    ) = styleToolbar(
        toolbar = toolbar,
        context = context,
        title = title,
        navigationIconDrawable = ContextCompat.getDrawable(context, DrawableIds.ic_arrow_back_primary),
        overflowIconColorRes = ColorIds.colorPrimary,
        toolbarNavigationContentDescription = StringIds.toolbar_navigation_content_desc
    )

    /**
     * Styles the toolbar with given parameters.
     */
    private fun styleToolbar(
        toolbar: Toolbar,
        context: Context,
        title: String,
        navigationIconDrawable: android.graphics.drawable.Drawable?,
        @ColorRes overflowIconColorRes: Int,
        @StringRes toolbarNavigationContentDescription: Int,
    ) {
        // Set title
        toolbar.title = title

        // Style the title text
        toolbar.setTitleTextColor(
            AttrUtils.getAttrColor(context, com.google.android.material.R.attr.colorOnBackground)
        )
        // Called after setTitleTextColor. If the text appearance defines a color it overrides the
        // one set just above.
        toolbar.setTitleTextAppearance(context, AppStyles.TextAppearance_Toolbar_Title)

        // Set navigation icon
        if (navigationIconDrawable != null) {
            // A null drawable leaves the toolbar's current navigation icon in place rather than
            // clearing it.
            toolbar.navigationIcon = navigationIconDrawable
        }

        // Style the overflow icon
        val overflowIcon = toolbar.overflowIcon
        // BlendModeColorFilter exists only from API 29 (Q). Older versions fall back to the
        // deprecated PorterDuff overload. Both tint the overflow icon with SRC_IN, which keeps its
        // shape and replaces its color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // overflowIcon may be null when the toolbar has none, and then no tint is applied.
            overflowIcon?.colorFilter = BlendModeColorFilter(
                ContextCompat.getColor(context, overflowIconColorRes),
                BlendMode.SRC_IN
            )
        } else {
            overflowIcon?.setColorFilter(
                ContextCompat.getColor(context, overflowIconColorRes),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Set navigation content description
        toolbar.setNavigationContentDescription(toolbarNavigationContentDescription)
    }

    /**
     * Applies the article back arrow drawable with the app theme.
     */
    private fun applyNavigationIcon(toolbar: Toolbar) {
        // Uses the article back arrow, unlike setupBackToolbar, which uses the podcast arrow.
        toolbar.navigationIcon = IconUtils.getIcon(
            toolbar.context,
            DrawableIds.ic_arrow_back_article,
            AppStyles.AppTheme
        )
    }
}
