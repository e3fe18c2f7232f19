package libraries.klogging

/**
 * Logger that forwards every call to [delegate].
 */
@Suppress("unused")
class KLogger(val delegate: JVMLogger) : BaseLogger by delegate {
    // The level checks also read as properties, as many callers write them.
    val isTraceEnabled: Boolean
        @JvmName("traceEnabled") get() = delegate.isTraceEnabled()
    val isDebugEnabled: Boolean
        @JvmName("debugEnabled") get() = delegate.isDebugEnabled()
    val isInfoEnabled: Boolean
        @JvmName("infoEnabled") get() = delegate.isInfoEnabled()
    val isWarnEnabled: Boolean
        @JvmName("warnEnabled") get() = delegate.isWarnEnabled()
    val isErrorEnabled: Boolean
        @JvmName("errorEnabled") get() = delegate.isErrorEnabled()
    val isDebug: Boolean
        get() = delegate.isDebugEnabled()

    /**
     * Builds the record only when debug logging is on.
     */
    fun richDebug(f: RichLogRecord.() -> Unit) = delegate.logger.richLog(org.slf4j.event.Level.DEBUG, f)

}
