package libraries.klogging

fun logger(nameSource: () -> Any?): KLogger = KLoggers.logger(nameSource)

/**
 * Runs [block] and logs a failure as an error instead of throwing it; the block's value, or null
 * after a failure.
 */
inline fun <T> KLogger.catch(block: () -> T): T? {
    return try {
        block()
    } catch (e: Exception) {
        error(e)
        null
    }
}

/**
 * Runs [block] and logs a failure as an error with [message] instead of throwing it.
 */
inline fun KLogger.catch(message: () -> String, block: () -> Unit) {
    try {
        block()
    } catch (e: Exception) {
        error(message(), e)
    }
}

/** Named after the class or file that calls it. */
fun logger(): KLogger = KLoggers.logger(Throwable().stackTrace.getOrNull(1)?.className?.removeSuffix("Kt") ?: org.slf4j.Logger.ROOT_LOGGER_NAME)

@JvmName("loggerOf")
inline fun <reified T> logger(): KLogger = KLoggers.logger(T::class)
