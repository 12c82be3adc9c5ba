package com.jaltevio.auth.ui.accountverification

import android.app.AlertDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/** The e-mail verification's error: its title, text and one button that closes it. */
class EmailVerificationErrorWithSingleButtonFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?) =
        EmailVerificationErrorWithSingleButtonFragmentArgs.fromBundle(requireArguments()).let { args ->
            AlertDialog.Builder(requireContext())
                .setTitle(args.title)
                .setMessage(args.text)
                .setPositiveButton(args.buttonText) { _, _ -> dismiss() }
                .create()
        }
}
