package com.jaltevio.mynews.ui.root

import app.ui.SelectableItem

internal sealed class MyNewsMessage {
    data class Loaded(val items: List<SelectableItem>) : MyNewsMessage()
    data class Updated(val items: List<SelectableItem>) : MyNewsMessage()
    data class Selected(val items: List<SelectableItem>) : MyNewsMessage()
    data object Cancelled : MyNewsMessage()
    data object Saving : MyNewsMessage()
}
