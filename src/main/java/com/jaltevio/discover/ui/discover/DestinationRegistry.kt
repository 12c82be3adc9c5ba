package com.jaltevio.discover.ui.discover

import androidx.navigation.NavDirections
import app.priledex.MainNavDirections

/** Where Discover sends the reader to add topics or to remove followed ones: the edit screen. */
object DestinationRegistry {
    fun addTopic(): NavDirections = MainNavDirections.Actions.edit()

    fun removeTopic(): NavDirections = MainNavDirections.Actions.edit()
}
