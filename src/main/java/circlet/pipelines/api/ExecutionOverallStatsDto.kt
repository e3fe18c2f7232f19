/*
 * Aggregate scheduling and running statistics for one backend and optionally one compute resource;
 * the totals and the resource id may be null, while the averages and maxima may not.
 */
package circlet.pipelines.api

data class ExecutionOverallStatsDto(
    val averageNumOfScheduled: Double,
    val maxNumberOfScheduled: Int,
    val totalNumberOfScheduled: Int?,
    val averageNumOfRunning: Double,
    val maxNumberOfRunning: Int,
    val totalNumberOfRunning: Int?,
    val averageWaitingTime: Long,
    val averageRunningTime: Long,
    val averagePendingTime: Long,
    val averageTriggeredTime: Long,
    val backend: String,
    val computeResourceId: String?
    )
