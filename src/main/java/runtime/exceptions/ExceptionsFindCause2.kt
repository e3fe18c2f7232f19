package runtime.exceptions

class ExceptionsFindCause2 : Function1<Throwable, Throwable?> {
    /**
     * Steps one link down the cause chain; null ends the walk.
     */
    override fun invoke(e: Throwable): Throwable? {
        return e.cause
    }
}
