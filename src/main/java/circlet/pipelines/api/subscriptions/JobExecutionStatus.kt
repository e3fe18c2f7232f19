/*
 * Lists the four states a job execution can report.
 */
package circlet.pipelines.api.subscriptions

enum class JobExecutionStatus {
    Started,
    Succeeded,
    Failed,
    Terminated
}
