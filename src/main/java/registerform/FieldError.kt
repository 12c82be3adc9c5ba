package registerform

import android.content.Context
import androidx.annotation.StringRes

/** The error that a registration form's field shows. */
class FieldError(@StringRes private val textRes: Int) {
    fun getText(context: Context): String = context.getString(textRes)
}
