package ga

/**
 * The app's job storage.
 */
interface Storage
