/*
 * Ignores its throwable argument and always throws a new NullPointerException.
 */
package runtime.exceptions

class ExceptionsFindCauseThrowNpe : Function1<Throwable, Nothing> {
    override fun invoke(it: Throwable): Nothing {
        throw NullPointerException()
    }
}
