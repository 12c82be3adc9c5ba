package injection

/**
 * The screens' service locator. The text-to-speech player, its only caller, has no field to fill:
 * its view model takes its objects from the app's graph.
 */
object Injector {
    fun inject(target: Any) = Unit
}
