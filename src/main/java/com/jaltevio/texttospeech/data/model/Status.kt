package com.jaltevio.texttospeech.data.model

/** A text-to-speech job: its [status] ("In Progress", "Completed") and, once done, the address of its metadata. */
data class Status(val status: String, val info: String)
