/*
 * Step function returning a throwable's direct cause, or null when none is set.
 */
package runtime.exceptions

class ExceptionsFindCauseNextCause : Function1<Throwable, Throwable?> {
    override fun invoke(e: Throwable): Throwable? {
        return e.cause
    }
}
