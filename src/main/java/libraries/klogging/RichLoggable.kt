/*
 * Implemented by objects that write their own entries into a RichLogRecord.
 */
package libraries.klogging

interface RichLoggable {
    fun writeTo(r: RichLogRecord)
}
