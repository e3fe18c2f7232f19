/*
 * Client-side proxy for JobExecutionService that wraps every remote call in decorator.decorate, so
 * the decorator surrounds each request. The two lookup methods each build a one-field JSON args
 * object, send it with callWithParserDefaults and parse the reply into a nullable DTO.
 * jobRunChangedEvents builds no arguments itself and hands all its parameters to
 * JobRunChangedEventsRequest.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobExecutionDTO
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class JobExecutionServiceProxy(
    val service: ApiService,
    val decorator: CallDecorator
) {
    suspend fun findExecution(id: String): JobExecutionDTO? {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val args = ObjectNode(factory)
            // The value of id is stored under the key "id", which is the parameter name the
            // service receives, and args is wrapped as the call data.
            val data = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(args, factory, objectMapper), "id", id, args)
            // The reply JSON is parsed into a JobExecutionDTO, and a null result is passed through
            // to the caller.
            ApiService.callWithParserDefaults(service, "JobExecutionService", "findExecution", data) { json, callContext ->
                json.asJobExecution(callContext)
            }
        }
    }

    suspend fun findExecutionDetails(jobExecutionId: String): JobExecutionDetailsDTO? {
        return decorator.decorate {
            val factory = CommonHelpers.newNodeFactory(Unit, 0)
            val args = ObjectNode(factory)
            // Same single-field pattern as findExecution, but the key here is "jobExecutionId".
            val data = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(args, factory, objectMapper), "jobExecutionId", jobExecutionId, args)
            ApiService.callWithParserDefaults(service, "JobExecutionService", "findExecutionDetails", data) { json, callContext ->
                json.asJobExecutionDetails(callContext)
            }
        }
    }

    suspend fun jobRunChangedEvents(
        jobExecutions: List<String>?,
        allProjectExecutions: Boolean?,
        batchInfo: BatchInfo?,
        project: ProjectIdentifier?,
        ignoreStartedDate: Boolean?
    ): ReceiveChannel<*> {
        // The request's channel is returned as ReceiveChannel<*>, so callers must cast its
        // elements themselves.
        return decorator.decorate {
            JobRunChangedEventsRequest(this, jobExecutions, allProjectExecutions, batchInfo, project, ignoreStartedDate).invoke()
        }
    }
}
