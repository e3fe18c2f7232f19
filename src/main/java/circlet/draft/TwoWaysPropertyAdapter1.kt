/*
 * A function whose parameter type Nothing? admits only null. Its invoke throws
 * NullPointerException on every call.
 */
package circlet.draft

internal class TwoWaysPropertyAdapter1 : Function1<Nothing?, Nothing> {
    override fun invoke(p1: Nothing?): Nothing {
        throw NullPointerException()
    }
}
