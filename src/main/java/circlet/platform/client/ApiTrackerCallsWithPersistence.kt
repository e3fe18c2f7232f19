/*
 * Internal no-argument function object; every invocation throws NullPointerException instead of
 * returning Unit.
 */
package circlet.platform.client

internal object ApiTrackerCallsWithPersistence : () -> Unit {
    override fun invoke(): Unit =
            throw NullPointerException()
}
