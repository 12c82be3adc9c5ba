package ga

import android.content.Context

class StorageImpl(private val context: Context) : Storage
