/*
 * Builds a multi-line log message from plain values, entries, nested records and RichLoggable
 * objects, then writes it through SLF4J. The Logger extensions build a RichLogRecord only when the
 * level is enabled. They run the builder lambda on it and log its toString, which puts each entry
 * on its own line. Plain values collect into the trailing Message until some other entry is added.
 */
package libraries.klogging

import libraries.klogging.RichLogEntry.Message
import org.slf4j.Logger
import org.slf4j.event.Level

class RichLogRecord {
    private val entries: MutableList<RichLogEntry> = mutableListOf()
    /**
     * Index of the Message that plain values may still join; after any other entry it is set to
     * entries.size, so it matches no index. For example, add("a") and add("b") give one Message "a
     * b", and adding a Group and then "c" puts "c" in a new Message.
     */
    private var lastIndex = 0

    fun add(o: Any?) {
        when (o) {
            is RichLogRecord -> entries.addAll(o.entries)
            is RichLogEntry -> entries.add(o)
            is RichLoggable -> {
                // The loggable writes back into this record through add, so lastIndex is left as
                // those calls set it.
                o.addLoggable()
                return
            }
            // plain values go into the trailing message; a new one is started after any other entry
            else -> {
                (if (entries.lastIndex == lastIndex) {
                    entries.last() as? Message
                } else {
                    Message().also {
                        entries.add(it)
                        lastIndex = entries.lastIndex
                    }
                }).also { it?.parts?.add(o) }
                return
            }
        }
        lastIndex = entries.size
    }

    fun RichLoggable.addLoggable() {
        writeTo(this@RichLogRecord)
    }

    @JvmName("addLoggableOf")
    fun addLoggable(o: RichLoggable) = o.addLoggable()

    /**
     * Adds a labelled group whose entries [f] writes.
     */
    fun group(label: String, f: RichLogRecord.() -> Unit) = add(RichLogEntry.Group(label, RichLogRecord().apply(f)))

    override fun toString(): String = entries.joinToString("\n")
}

fun Logger.richLog(level: Level, f: RichLogRecord.() -> Unit) {
    // Returning here skips the builder lambda, so a disabled level builds no message.
    if (!isEnabledForLevel(level)) return
    val message = RichLogRecord().apply(f).toString()
    atLevel(level).log(message)
}

fun Logger.richLog(level: Level, vararg message: Any?) {
    richLog(level, f = { message.forEach { add(it) } })
}

fun Logger.richTrace(vararg message: Any?) {
    richLog(Level.TRACE, f = { message.forEach { add(it) } })
}

fun Logger.richDebug(vararg message: Any?) {
    richLog(Level.DEBUG, f = { message.forEach { add(it) } })
}

fun Logger.richInfo(vararg message: Any?) {
    richLog(Level.INFO, f = { message.forEach { add(it) } })
}

fun Logger.richLogGroupStart(level: Level, label: String, vararg message: Any?) {
    richLogGroupStart(level, label, f = { message.forEach { add(it) } })
}

fun Logger.richLogGroupStart(level: Level, label: String, f: RichLogRecord.() -> Unit) {
    richLog(level, f = { add(RichLogEntry.Group(label, RichLogRecord().apply(f))) })
}
