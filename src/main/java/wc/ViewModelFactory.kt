package wc

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the view models of the screens that the object graph injects it into, each by its class
 * name (the names the view model key classes give).
 */
class ViewModelFactory(private val creators: Map<String, () -> ViewModel>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(creators.getValue(modelClass.name)())!!
}
