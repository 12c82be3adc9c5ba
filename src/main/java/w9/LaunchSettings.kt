package w9

/**
 * The settings that the app's launch reads. Nothing reads one yet.
 */
class LaunchSettings
