package app.ui.hilt

/** The player that the lead media views are given for a lead video; they call none of it yet. */
class Player
