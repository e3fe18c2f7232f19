/*
 * Helpers for sending java.util.logging records to Android's Log: they pick a tag from the logger
 * name, a fallback message text, a stack-trace string and a Log priority for a Level. They also
 * report user timings that run long. The private constants at the end set the tag length cap, the
 * timing threshold and the timestamp pattern.
 */
package circlet.android.runtime.utils.logging

import android.util.Log
import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import circlet.platform.api.nowMillis
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.logging.Level
import java.util.logging.LogRecord
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

val timestampFormatter: DateTimeFormatter = DateTimeFormat
    .forPattern(TIMESTAMP_PATTERN)
    .withLocale(Locale.ENGLISH)
val logger: KLogger = KLoggers.logger { null }
fun UserTiming.logSlowUserTiming(mark: Mark, conclusion: String) {
    val elapsedTime = nowMillis() - mark.start
    // Only runs longer than 15 ms are logged, at info level; a mark with key "load" started 40 ms
    // ago logs "<conclusion>: load - 40 ms".
    if (elapsedTime <= USER_TIMING_WARN_THRESHOLD) {
        return
    } else {
        val message = "$conclusion: ${mark.key} - $elapsedTime ms"
        Log.i("UserTiming", message)
    }
}
fun LogRecord.formatLoggerName(): String {
    val name = this.loggerName
    return if (name.isNullOrBlank()) {
        "~ Unnamed Logger ~"
    } else {
        // Keeps only the last 32 characters, so a 40-character name loses its first 8, and a name
        // of exactly 32 comes back whole.
        if (name.length >= ANDROID_TAG_LENGTH_LIMIT) {
            name.substring(name.length - ANDROID_TAG_LENGTH_LIMIT)
        } else {
            name
        }
    }
}
fun LogRecord.messageOrPlaceholder(): String {
    val message = this.message
    return if (message.isNullOrBlank()) "~ No Log Message ~" else this.message
}
fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    PrintWriter(sw).use { pw -> printStackTrace(pw) }
    return sw.toString()
}
fun Level.toAndroidLogPriority(): Int {
    return when (this) {
        Level.SEVERE -> Log.ERROR
        Level.WARNING -> Log.WARN
        Level.INFO, Level.CONFIG -> Log.INFO
        Level.FINE, Level.FINER -> Log.DEBUG
        else -> Log.VERBOSE
    }
}
private const val ANDROID_TAG_LENGTH_LIMIT = 32
private const val USER_TIMING_WARN_THRESHOLD = 15L
private const val TIMESTAMP_PATTERN = "yyyy.MM.dd HH:mm:ss.SSS"
