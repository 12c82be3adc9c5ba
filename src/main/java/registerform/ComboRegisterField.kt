package registerform

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import registration.RegisterField

/** A registration field chosen from a list: the [values] sent, their [labelValues] shown, [selected] at first (-1: none). */
class ComboRegisterField(
    fieldId: String,
    @StringRes labelRes: Int,
    @ArrayRes val values: Int,
    @ArrayRes val labelValues: Int,
    val selected: Int,
) : RegisterField(fieldId, FieldType.COMBO, labelRes)
