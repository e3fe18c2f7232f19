package circlet.platform.tracing

/**
 * Holds the current span and its default tags, both nullable.
 */
data class TracingContext(val span: Span? = null, val defaultTags: Map<String, String>? = null)
