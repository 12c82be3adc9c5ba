package com.jaltevio.domain.model

import java.io.Serializable

data class Tag(val id: Long, val name: String) : Serializable
