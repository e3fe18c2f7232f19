/*
 * Client proxy for the remote "JobExecutionService": each method builds a JSON payload with
 * createWrapper, sends it by method name through ApiService.callNotNullDefaults, and turns the
 * reply into a result with a parser lambda. Every call runs inside decorator.decorate, so whatever
 * that wrapper adds applies to all four operations alike. Required ids are written as strings.
 * Optional values are written only when non-null, and nested values are serialized with the
 * service's serializationRegistry.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.api.ScheduledAheadJobExecutionDTO
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.ApiService
import runtime.batch.BatchInfo
import runtime.json.createWrapper
import runtime.json.obj

class JobExecutionServiceProxy(private val service: ApiService, private val decorator: ServiceDecorator) {
    /**
     * The return type is inferred from parseJobExecutionDetails. A null branch, status or trigger
     * type leaves its filter key out of the payload entirely instead of writing a null value.
     */
    suspend fun listExecutionDetails(
        jobId: String,
        branch: Branch?,
        status: ExecutionStatus?,
        jobTriggerType: JobTriggerType?,
        projectIdentifier: ProjectIdentifier?,
        batchInfo: BatchInfo?
    ) = decorator.decorate {
        val payload = createWrapper {
            // "project" is always written, empty when no identifier is given
            field("project").obj {
                if (projectIdentifier != null) {
                    serializeProjectIdentifier(projectIdentifier, this, service.serializationRegistry)
                }
            }
            putString("jobId", jobId)
            if (branch != null) {
                field("branchFilter").obj { serializeBranch(branch, this, service.serializationRegistry) }
            }
            if (status != null) {
                serializeExecutionStatus(status, field("statusFilter"), service.serializationRegistry)
            }
            if (jobTriggerType != null) {
                serializeJobTriggerType(jobTriggerType, field("jobTriggerFilter"), service.serializationRegistry)
            }
            // "batchInfo" is always written, empty when no batch info is given
            field("batchInfo").obj {
                if (batchInfo != null) {
                    serializeBatchInfo(batchInfo, this, service.serializationRegistry)
                }
            }
        }
        // The parser gets both the JSON reply and the call context, which parseJobExecutionDetails
        // uses to build its result.
        service.callNotNullDefaults(
            "JobExecutionService",
            "listExecutionDetails",
            payload,
            true
        ) { json, callContext -> parseJobExecutionDetails(json, callContext) }
    }

    suspend fun listScheduledAheadJobExecutions(
        jobExecutionId: String
    ): ScheduledAheadJobExecutionDTO {
        // Sends only the execution id; the reply is parsed into a single
        // ScheduledAheadJobExecutionDTO.
        return decorator.decorate {
            val payload = createWrapper {
                putString("jobExecutionId", jobExecutionId)
            }
            service.callNotNullDefaults(
                "JobExecutionService",
                "listScheduledAheadJobExecutions",
                payload,
                true
            ) { json, callContext -> parseScheduledAheadJobExecutionDTO(json, callContext) }
        }
    }

    suspend fun rerun(
        jobExecutionId: String,
        codeReviewNumber: Int?
    ): LaunchResult {
        return decorator.decorate {
            val payload = createWrapper {
                putString("jobExecutionId", jobExecutionId)
                if (codeReviewNumber != null) {
                    // putNumber takes the value first and the key second, the reverse of
                    // putString.
                    putNumber(codeReviewNumber.toInt(), "codeReviewNumber")
                }
            }
            service.callNotNullDefaults(
                "JobExecutionService",
                "rerun",
                payload,
                true
            ) { json, _ ->
                parseLaunchResult(json)
            }
        }
    }
    suspend fun stop(jobId: String) {
        decorator.decorate {
            val payload = createWrapper {
                // Keyed as "jobId", unlike rerun's "jobExecutionId".
                putString("jobId", jobId)
            }
            // The empty parser discards the reply, so stop returns Unit.
            service.callNotNullDefaults(
                "JobExecutionService",
                "stop",
                payload,
                true
            ) { _, _ -> }
        }
    }
}
