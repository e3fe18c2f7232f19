package runtime.exceptions

/**
 * Predicate that accepts every throwable, so any cause in a chain matches.
 */
class ExceptionsFindCause1 : Function1<Throwable, Boolean> {
    override fun invoke(it: Throwable): Boolean {
        return true
    }
}
