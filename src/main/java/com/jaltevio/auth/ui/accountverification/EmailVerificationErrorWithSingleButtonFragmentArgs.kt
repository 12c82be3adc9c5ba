/*
 * Holds the four strings an error screen with a single button needs, and rebuilds them from a
 * Bundle. fromBundle reads title, text, buttonText and errorType in that order, each under a key
 * equal to its property name. A key that is missing, or present with a null value, ends the read
 * with an IllegalArgumentException, so only the first bad key in that order is reported.
 */
package com.jaltevio.auth.ui.accountverification

import android.os.Bundle
import androidx.navigation.NavArgs

internal data class EmailVerificationErrorWithSingleButtonFragmentArgs(
  val title: String,
  val text: String,
  val buttonText: String,
  val errorType: String
) : NavArgs {

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailVerificationErrorWithSingleButtonFragmentArgs {
      // The class loader is set before any read, so values stored in the bundle are resolved with
      // this class's loader.
      bundle.setClassLoader(
          EmailVerificationErrorWithSingleButtonFragmentArgs::class.java.classLoader)
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        // Reached when the key exists but getString yields null, as for a key put with a null
        // value; title may not be null.
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        // No fallback exists, so an absent key fails at once and the keys after it are not
        // checked.
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __text : String?
      if (bundle.containsKey("text")) {
        __text = bundle.getString("text")
        if (__text == null) {
          throw IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"text\" is missing and does not have an android:defaultValue")
      }
      val __buttonText : String?
      if (bundle.containsKey("buttonText")) {
        __buttonText = bundle.getString("buttonText")
        if (__buttonText == null) {
          throw IllegalArgumentException("Argument \"buttonText\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
      }
      val __errorType : String?
      if (bundle.containsKey("errorType")) {
        __errorType = bundle.getString("errorType")
        if (__errorType == null) {
          throw IllegalArgumentException("Argument \"errorType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"errorType\" is missing and does not have an android:defaultValue")
      }
      // Every local is non-null here, so they pass as String; for example {title="A", text="B",
      // buttonText="OK", errorType="x"} gives Args("A", "B", "OK", "x").
      return EmailVerificationErrorWithSingleButtonFragmentArgs(__title, __text, __buttonText,
          __errorType)
    }
  }
}
