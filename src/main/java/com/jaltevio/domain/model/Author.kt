package com.jaltevio.domain.model

data class Author(
    val id: String,
    val name: String,
    val imageUrl: String,
    val jobTitle: String,
    val description: String,
    val isFollowed: Boolean,
    val selectedCount: Long,
)
