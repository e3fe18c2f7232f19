/*
 * Extension helpers that write fixed field names onto an EventBuilder, so callers share one
 * spelling for action, message, name, size, duration and arenaFull.
 */
package circlet.platform.metrics

fun EventBuilder.setAction(action: String) {
    addString("action", action)
}

fun EventBuilder.setMessage(message: String) {
    addString("message", message)
}

fun EventBuilder.setName(name: String) {
    addString("name", name)
}

/**
 * The Int is widened to Long for addNumber, with severity NONE.
 */
fun EventBuilder.setSize(size: Int) {
    addNumber("size", size.toLong(), Severity.NONE)
}

fun EventBuilder.setDuration(duration: Long) {
    addNumber("duration", duration, Severity.NONE)
}

/**
 * The Boolean goes through addValue unchanged, not through addString.
 */
fun EventBuilder.setArenaFull(value: Boolean) {
    addValue(value, "arenaFull")
}
