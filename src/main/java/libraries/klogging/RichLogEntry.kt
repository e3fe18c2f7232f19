/*
 * Models the two kinds of entry: plain parts joined by spaces, and a labelled nested record
 * printed below its label.
 */
package libraries.klogging

sealed class RichLogEntry {

    class Message : RichLogEntry() {
        val parts: MutableList<Any?> = mutableListOf()

        override fun toString(): String = parts.joinToString(" ")
    }

    class Group(val label: String, val record: RichLogRecord) : RichLogEntry() {
        override fun toString(): String {
            return "$label:\n" +
                    "$record"
        }
    }
}
