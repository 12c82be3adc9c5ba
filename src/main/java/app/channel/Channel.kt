/*
 * Immutable value pairing an identifier with a location; equality uses both.
 */
package app.channel

data class Channel(val identifier: String, val location: String)
