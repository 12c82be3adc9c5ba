package app.di2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AsyncModule {
    object ProviderFactory {
        /** Where the config is fetched and stored. */
        @JvmStatic
        fun configDispatcher(): CoroutineDispatcher = Dispatchers.IO

        /** Where the topic requests are registered and run. */
        @JvmStatic
        fun registryDispatcher(): CoroutineDispatcher = Dispatchers.IO

        /** Work that outlives the screen that starts it. */
        @JvmStatic
        fun sessionScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    }
}
