package circlet.platform.tracing

/**
 * Runs [block] in a tracing context carrying the given tags.
 */
suspend fun <T> filterTracingTags(vararg tags: String, block: suspend () -> T): T =
    withTracingContext(tags.toSet(), traceMessagePack = false) { block() }

/**
 * Runs [block] in a tracing context carrying the given tags.
 */
suspend fun <T> withTracingTags(vararg tags: String, block: suspend () -> T): T =
    withTracingContext(tags.toSet(), traceMessagePack = false) { block() }
