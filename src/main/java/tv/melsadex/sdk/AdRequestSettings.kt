package tv.melsadex.sdk

/** One ad request's settings. */
class AdRequestSettings
