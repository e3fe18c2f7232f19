/*
 * A batch of log entries plus a flag telling whether all logs have been reported.
 */
package circlet.pipelines.api

data class LogsDTO(

    val logs: List<LogDTO>,

    val allLogsReported: Boolean,
)
