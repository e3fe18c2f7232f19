package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus

/**
 * One execution of an automation job, by its status.
 */
interface JobExecution {
    val status: ExecutionStatus
}
