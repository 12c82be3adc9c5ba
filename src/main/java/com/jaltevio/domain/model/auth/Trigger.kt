package com.jaltevio.domain.model.auth

/**
 * What the reader touched that asked for a sign-in.
 */
enum class Trigger {
    Puzzles,
    Screen,
    Teaser,
    Edit,
    Bio,
    List,
    Article,
    Discover,
}
