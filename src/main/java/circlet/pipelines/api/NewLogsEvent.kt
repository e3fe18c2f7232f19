/*
 * Wraps a list of log messages as one event value.
 */
package circlet.pipelines.api

data class NewLogsEvent(
        val logMessages: List<LogDTO>
)
