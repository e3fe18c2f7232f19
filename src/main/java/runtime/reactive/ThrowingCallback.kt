/*
 * A private no-argument callback that throws NullPointerException whenever it is invoked.
 */
package runtime.reactive

private class ThrowingCallback : () -> Unit {
    override fun invoke(): Unit = throw NullPointerException()
}
