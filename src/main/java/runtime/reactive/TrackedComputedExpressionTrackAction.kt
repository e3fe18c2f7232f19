/*
 * A private zero-argument function object whose result is a nullable T.
 */
package runtime.reactive

private class TrackedComputedExpressionTrackAction<T : Any> : () -> T? {

    init {
        throw NullPointerException()
    }

    override fun invoke(): T? {
        throw NullPointerException()
    }
}
