package com.jaltevio.domain.model

data class Tag(val id: Long, val name: String)
