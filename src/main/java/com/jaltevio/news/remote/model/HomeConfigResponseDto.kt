package com.jaltevio.news.remote.model

/**
 * The home config as the home config endpoint sends it.
 */
data class HomeConfigResponseDto(val meta: ConfigResponseDto.Meta, val items: List<TopicConfigResponseDto.Topic>)
