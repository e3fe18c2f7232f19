package circlet.pipelines.messages

/**
 * Severity of one log line. The client's code names no value, so none is declared.
 */
enum class TextMessageSeverity
