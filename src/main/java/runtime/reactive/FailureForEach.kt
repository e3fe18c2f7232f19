/*
 * A private no-argument callback whose construction and invocation both throw
 * NullPointerException.
 */
package runtime.reactive

private class FailureForEach : () -> Unit {
    init {
        throw NullPointerException()
    }

    override fun invoke(): Unit = throw NullPointerException()

}
