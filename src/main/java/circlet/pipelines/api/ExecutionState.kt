/*
 * Groups low-level execution statuses into two coarse states, so a status is classified by
 * membership in a state's list.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus

enum class ExecutionState(val statuses: List<ExecutionStatus>) {

    SCHEDULED(
        listOf(
            ExecutionStatus.SCHEDULED,
            ExecutionStatus.PENDING,
            ExecutionStatus.READY_TO_START
        )
    ), RUNNING(
        listOf(
            ExecutionStatus.RUNNING,
            ExecutionStatus.RESTARTING,
            ExecutionStatus.FINISHING
        )
    );

    /**
     * Empty companion object; it lets extension members be declared on ExecutionState.Companion.
     */
    companion object
}
