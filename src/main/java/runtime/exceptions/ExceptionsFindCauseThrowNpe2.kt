/*
 * Ignores the throwable passed in and throws a new NullPointerException on every call.
 */
package runtime.exceptions

class ExceptionsFindCauseThrowNpe2 : Function1<Throwable, Nothing> {
    override fun invoke(it: Throwable): Nothing {
        throw NullPointerException()
    }
}
