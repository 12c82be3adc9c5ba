/*
 * Holds a date-and-time reply read from JSON by Gson, with each snake_case key bound to its
 * camelCase property through @SerializedName.
 */
package com.jaltevio.news.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var. A key missing from the JSON leaves its property null instead
 * of failing the parse, so callers must null-check each value before use.
 */
data class MeteredPaywallDateResponseDto(
    @SerializedName("abbreviation")
    var abbreviation: String?,
    @SerializedName("client_ip")
    var clientIp: String?,
    @SerializedName("datetime")
    var datetime: String?,
    @SerializedName("day_of_week")
    var dayOfWeek: Int?,
    @SerializedName("day_of_year")
    var dayOfYear: Int?,
    @SerializedName("dst")
    var dst: Boolean?,
    @SerializedName("dst_from")
    var dstFrom: String?,
    @SerializedName("dst_offset")
    var dstOffset: Int?,
    @SerializedName("dst_until")
    var dstUntil: String?,
    @SerializedName("raw_offset")
    var rawOffset: Int?,
    @SerializedName("timezone")
    var timezone: String?,
    @SerializedName("unixtime")
    var unixtime: Int?,
    @SerializedName("utc_datetime")
    var utcDatetime: String?,
    @SerializedName("utc_offset")
    var utcOffset: String?,
    @SerializedName("week_number")
    var weekNumber: Int?
)
