package libraries.klogging

class KLoggerExRethrowWrap1:((KLogger, Throwable)->Unit) {
    /**
     * Ignores both arguments, so any error passed here is dropped.
     */
    override fun invoke(logger: KLogger, e: Throwable) {
        // Default handler: does nothing with the error.
    }

}
