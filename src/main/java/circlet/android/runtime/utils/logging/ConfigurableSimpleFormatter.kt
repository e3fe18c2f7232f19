/*
 * Formats java.util.logging records as two lines. The first holds the timestamp and logger name;
 * the second holds the indented level, the message and, when present, the thrown stack trace.
 */
package circlet.android.runtime.utils.logging

import java.util.Date
import java.util.logging.Formatter
import java.util.logging.LogRecord

class ConfigurableSimpleFormatter : Formatter() {

    /**
     * Argument 1 is the record time, shown by tF and tT as date and time. Then 3 is the logger
     * name, 4 the localized level, 5 the message, and 6 the stack trace text or an empty string.
     */
    private val pattern: String = "%1\$tF %1\$tT %3\$s%n  %4\$s: %5\$s%6\$s%n"

    override fun format(record: LogRecord?): String {
        val record = record ?: return "~ No record ~"

        var source: String
        if (record.sourceClassName != null) {
            source = record.sourceClassName
            if (null != record.sourceMethodName) {
                source += " ${record.sourceMethodName}"
            }
        } else {
            source = record.loggerName
        }

        val message = formatMessage(record)
        val throwable = record.thrown?.let { "\n${it.stackTraceToString()}" } ?: ""

        return String.format(pattern,
            Date(record.millis),
            source,
            record.loggerName,
            record.level.localizedName,
            message,
            throwable
        )
    }

}
