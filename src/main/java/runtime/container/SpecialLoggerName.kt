/*
 * Singleton function object whose invoke does nothing when called.
 */
package runtime.container

object SpecialLoggerName : () -> Unit {
    override fun invoke() {
    }
}
