/*
 * Loads an Android Typeface by its name for rendering text.
 */
package app.domain.repository

import android.graphics.Typeface

interface FontProvider {
    fun loadTypeface(name: String): Typeface
}
