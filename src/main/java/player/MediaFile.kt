package player

/** An ad's video file: its type and address. */
class MediaFile(val mimeType: String?, val mediaFileURI: String)
