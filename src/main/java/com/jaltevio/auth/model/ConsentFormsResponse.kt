package com.jaltevio.auth.model

import com.squareup.moshi.Json

/**
 * One active consent configuration of the sign-in service: its forms with their consent options,
 * and its consent events.
 */
data class ConsentFormsResponse(
    @Json(name = "ConsentForms") val remoteConsentForms: List<RemoteConsentForm>?,
    @Json(name = "Events") val events: List<Event>,
) {
    data class RemoteConsentForm(
        @Json(name = "Contents") val contents: List<Content>,
    )

    data class Content(
        @Json(name = "ConsentOptionId") val consentId: String,
    )

    data class Event(
        @Json(name = "Name") val name: String,
        @Json(name = "IsCustom") val isCustom: Boolean,
    )
}
