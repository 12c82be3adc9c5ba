package com.jaltevio.domain.model

import java.io.Serializable

/**
 * A topic the reader can follow: its [key], its [name] and where its articles are listed, the
 * [layoutType] its config gives and its [position] among the followed topics.
 */
data class Topic(val key: String, val name: String, val url: String, val layoutType: String? = null, val position: Long = 0, val groupTitle: String? = null) : Serializable
