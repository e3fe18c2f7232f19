/*
 * One trace record: timestamp in milliseconds, source, level and message text.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.TraceLevel

data class TracingLine(
    val timestampMs: Long,
    val source: TracingSource,
    val level: TraceLevel,
    val message: String
)
