/*
 * A no-argument function object whose invocation first references CellTracker.
 */
package runtime.reactive

class PropertyLiveKtGetter1 : Function0<Any?> {
    override operator fun invoke(): Any? {
        val key = CellTracker
        throw NullPointerException()
    }
}
