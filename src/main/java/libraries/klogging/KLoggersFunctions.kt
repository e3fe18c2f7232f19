package libraries.klogging

fun logger(nameSource: () -> Any?): KLogger = KLoggers.logger(nameSource)

/**
 * Runs [block] and logs a failure as an error instead of throwing it.
 */
inline fun KLogger.catch(block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        error(e)
    }
}
