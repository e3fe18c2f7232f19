/*
 * Returns the given throwable's cause, or null at the end of the chain.
 */
package runtime.exceptions

class ExceptionsFindCauseNextCause2 : Function1<Throwable, Throwable?> {
    override fun invoke(e: Throwable): Throwable? {
        return e.cause
    }
}
