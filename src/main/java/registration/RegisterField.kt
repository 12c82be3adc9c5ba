package registration

import androidx.annotation.StringRes

/** A field of the e-mail registration form: its id (the sign-in service's field name), its kind and its label. */
open class RegisterField(val fieldId: String, val type: FieldType, @StringRes val labelRes: Int) {
    enum class FieldType { EMAIL, PASSWORD, USERNAME, POSTAL_CODE, DATE, COMBO }
}
