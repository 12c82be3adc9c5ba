package com.jaltevio.main.ui.splash.initialization

/**
 * The bootstrapper's only action: load the config.
 */
sealed class InitializationAction {
    data object Refresh : InitializationAction()
}
