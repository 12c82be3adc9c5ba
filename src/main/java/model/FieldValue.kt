package model

/** The value that a registration form's field holds, by the field's id. */
data class FieldValue(val fieldId: String, val value: String)
