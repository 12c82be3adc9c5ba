/*
 * Supplies typefaces: regular is always present, bold may be null.
 */
package app.support

import android.graphics.Typeface

interface FontProvider {
    val regularTypeface: Typeface
    val boldTypeface: Typeface?
}
