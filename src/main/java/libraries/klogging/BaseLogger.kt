package libraries.klogging

/**
 * Logger interface; instances are created by [KLoggers].
 */
@Suppress("unused")
interface BaseLogger {
    /**
     * Checks whether trace-level logging is enabled.
     */
    fun isTraceEnabled(): Boolean

    /**
     * Checks whether debug-level logging is enabled.
     */
    fun isDebugEnabled(): Boolean

    /**
     * Checks whether info-level logging is enabled.
     */
    fun isInfoEnabled(): Boolean

    /**
     * Checks whether warn-level logging is enabled.
     */
    fun isWarnEnabled(): Boolean

    /**
     * Checks whether error-level logging is enabled.
     */
    fun isErrorEnabled(): Boolean

    /**
     * Logs the formatted message at trace-level.
     */
    fun trace(msg: Any?)

    /**
     * Logs the formatted message at debug-level.
     */
    fun debug(msg: Any?)

    /**
     * Logs the formatted message at info-level.
     */
    fun info(msg: Any?)

    /**
     * Logs the formatted message at warn-level.
     */
    fun warn(msg: Any?)

    /**
     * Logs the formatted message at error-level.
     */
    fun error(msg: Any?)

    /**
     * Logs the formatted message at trace-level with the exception stack trace.
     */
    fun trace(msg: String?, t: Throwable)

    /**
     * Logs the formatted message at debug-level with the exception stack trace.
     */
    fun debug(msg: Any?, t: Throwable)

    /**
     * Logs the formatted message at info-level with the exception stack trace.
     */
    fun info(msg: Any?, t: Throwable)

    /**
     * Logs the formatted message at warn-level with the exception stack trace.
     */
    fun warn(msg: Any?, t: Throwable)

    /**
     * Logs the formatted message at error-level with the exception stack trace.
     */
    fun error(msg: Any?, t: Throwable)

    /**
     * Logs the exception stack trace.
     */
    fun debug(t: Throwable) = debug("", t)

    /**
     * Logs the exception stack trace.
     */
    fun info(t: Throwable) = info("", t)

    /**
     * Logs the exception stack trace.
     */
    fun warn(t: Throwable) = warn("", t)

    /**
     * Logs the exception stack trace.
     */
    fun error(t: Throwable) = error("", t)

    // Lazy forms: the message is built only when its level is enabled.

    fun trace(msg: () -> Any?) { if (isTraceEnabled()) trace(msg()) }

    fun debug(msg: () -> Any?) { if (isDebugEnabled()) debug(msg()) }

    fun info(msg: () -> Any?) { if (isInfoEnabled()) info(msg()) }

    fun warn(msg: () -> Any?) { if (isWarnEnabled()) warn(msg()) }

    fun error(msg: () -> Any?) { if (isErrorEnabled()) error(msg()) }

    fun debug(t: Throwable, msg: () -> Any?) { if (isDebugEnabled()) debug(msg(), t) }

    fun info(t: Throwable, msg: () -> Any?) { if (isInfoEnabled()) info(msg(), t) }

    fun warn(t: Throwable, msg: () -> Any?) { if (isWarnEnabled()) warn(msg(), t) }

    fun error(t: Throwable, msg: () -> Any?) { if (isErrorEnabled()) error(msg(), t) }
}
