/*
 * Wraps an execution's per-step statuses as one serializable list.
 */
package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionStepStatusesDTO(val steps : List<JobExecutionStepStatusDTO>)
