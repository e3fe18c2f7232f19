/*
 * One tracing entry: a millisecond timestamp with extra precision, a binding, a level and a
 * message text.
 */
package circlet.pipelines.common.api

public data class TracingMessage(
    val timestampMs: Long,
    val additionalPrecision: Int,
    val binding: TracingBinding,
    val level: TraceLevel,
    val message: String
)
