/*
 * Groups a list of worker steps with a hidden-steps flag and an optional created-time marker.
 */
package circlet.pipelines.api

data class WorkerExecutionHistoryDTO(
    val steps: List<WorkerExecutionStepDTO>,
    val hasHiddenSteps: Boolean,
    val lastSeenCreatedTime: Long?
)
