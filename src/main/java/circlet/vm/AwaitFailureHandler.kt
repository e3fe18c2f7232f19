/*
 * Implements a function type from Throwable to Unit as an internal handler class.
 */
package circlet.vm

internal class AwaitFailureHandler : (Throwable) -> Unit {
    init {
        throw NullPointerException()
    }

    override fun invoke(e: Throwable) {
        throw NullPointerException()
    }
}
