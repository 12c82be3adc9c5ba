package com.jaltevio.mynews.ui.root

internal sealed class MyNewsAction {
    data object Load : MyNewsAction()
}
