/*
 * Writes each loggable record to Android's log. It tags the entry with the formatted logger name,
 * appends any thrown error, and takes the priority from the record's level.
 */
package circlet.android.runtime.utils.logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogRecord

class CrashlyticsLogHandler : Handler() {

    override fun publish(record: LogRecord?) {
        if (!isLoggable(record)) return
        val record = record ?: return

        val isWarning =
            when (record.level) {
                Level.SEVERE -> true
                Level.WARNING -> true
                Level.INFO -> false
                Level.CONFIG -> false
                Level.FINE -> false
                Level.FINER -> false
                else -> false
            }

        val tag = record.formatLoggerName()
        val message = record.messageOrPlaceholder()
        val throwable = record.thrown
        // SEVERE records carry the full stack trace. Lower levels add only the error's class name
        // and message, with placeholders when either is missing: a WARNING with IOException(null)
        // adds "java.io.IOException: ~ No Throwable Message ~".
        val throwableMessage = throwable?.run {
            if (record.level == Level.SEVERE) {
                "\n${throwable.stackTraceToString()}"
            } else {
                "\n${throwable::class.qualifiedName ?: "~ Unnamed Throwable ~"}: ${if (throwable.message.isNullOrBlank()) "~ No Throwable Message ~" else throwable.message}"
            }
        } ?: ""
        val fullMessage = message + throwableMessage

        val priority = record.level.toAndroidLogPriority()

        Log.println(priority, tag, fullMessage)
    }

    override fun flush() {
        // Nothing to do
    }

    override fun close() {
        // Nothing to do
    }

}
