/*
 * Forwards java.util.logging records to Android logcat. publish skips null or non-loggable
 * records, maps the level to a logcat priority and prints one entry tagged with the formatted
 * logger name. close and flush do nothing because each record is written directly.
 */
package circlet.android.runtime.utils.logging

import android.util.Log
import java.util.logging.Handler
import java.util.logging.LogRecord
import org.joda.time.DateTime

class LogcatHandler : Handler() {
    override fun close() {
    }

    override fun flush() {
    }

    override fun publish(record: LogRecord?) {
        if (isLoggable(record) && record != null) {
            val level = record.level
            val levelInt = level.toAndroidLogPriority()
            val loggerName = record.formatLoggerName()
            val message = record.messageOrPlaceholder()
            val throwable = record.thrown
            // The stack trace of any attached throwable goes on the lines after the timestamped
            // message.
            val throwableMsg = if (throwable != null) {
                "\n" + Log.getStackTraceString(throwable)
            } else {
                ""
            }
            Log.println(levelInt, loggerName, timestampFormatter.print(DateTime()) + ": " + message + throwableMsg)
        }
    }
}
