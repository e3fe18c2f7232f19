package circlet.pipelines.api

/**
 * An execution with the times it was triggered, started and finished.
 */
interface JobExecutionWithTime {
    val triggeredTime: Long
    val startedTime: Long?
    val finishedTime: Long?
}
