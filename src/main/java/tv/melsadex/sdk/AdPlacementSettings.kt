package tv.melsadex.sdk

/** A placement's settings, given when the placement is created. */
class AdPlacementSettings
