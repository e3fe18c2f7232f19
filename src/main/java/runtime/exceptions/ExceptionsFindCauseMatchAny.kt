/*
 * Predicate that accepts every throwable, returning true unconditionally.
 */
package runtime.exceptions

class ExceptionsFindCauseMatchAny : Function1<Throwable, Boolean> {
    override fun invoke(it: Throwable): Boolean {
        return true
    }
}
