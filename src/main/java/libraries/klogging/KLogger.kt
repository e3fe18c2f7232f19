package libraries.klogging

/**
 * Logger that forwards every call to [delegate].
 */
@Suppress("unused")
class KLogger(val delegate: JVMLogger) : BaseLogger by delegate {
    /**
     * Builds the record only when debug logging is on.
     */
    fun richDebug(f: RichLogRecord.() -> Unit) = delegate.logger.richLog(org.slf4j.event.Level.DEBUG, f)

}
