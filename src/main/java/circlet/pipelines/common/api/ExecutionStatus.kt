package circlet.pipelines.common.api

/**
 * Status of a job, step or graph execution: scheduled ones wait to start, running ones run or
 * wind down, and FINISHED, FAILED and FAILED_TO_START end it.
 */
enum class ExecutionStatus {
    SCHEDULED,
    PENDING,
    READY_TO_START,
    RUNNING,
    RESTARTING,
    FINISHING,
    FAILING,
    FINISHED,
    FAILED,
    FAILED_TO_START
}

/**
 * True while the execution has not ended.
 */
fun ExecutionStatus.isActive(): Boolean = when (this) {
    ExecutionStatus.FINISHED, ExecutionStatus.FAILED, ExecutionStatus.FAILED_TO_START -> false
    else -> true
}
