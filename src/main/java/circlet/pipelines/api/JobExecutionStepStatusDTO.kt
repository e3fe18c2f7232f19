/*
 * Pairs one step's id with its display status, in API-serializable form.
 */
package circlet.pipelines.api

import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class JobExecutionStepStatusDTO(val stepId: String, val status: JobExecutionDisplayStatus)
