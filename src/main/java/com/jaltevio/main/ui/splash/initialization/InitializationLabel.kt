/*
 * Sealed label type with a single Refresh case that carries no payload.
 */
package com.jaltevio.main.ui.splash.initialization

sealed class InitializationLabel {
    data object Refresh : InitializationLabel()
}
