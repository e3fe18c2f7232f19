/*
 * Client-side proxy for a remote job execution service. Each suspend method builds a JSON object
 * of its arguments from Jackson nodes, runs the remote call inside decorator.execute, and returns
 * what that block yields. Nested arguments (project, branch, batch info) are written into child
 * ObjectNodes through a field context and then attached with that field's consumer, using the
 * service's serialization registry. The stop calls send a request without parsing a reply.
 * workerStepExecutions parses one reply into a DTO, and the events method subscribes and hands
 * back a channel of parsed events.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.WorkerExecutionHistoryChangedEvent
import circlet.pipelines.api.WorkerExecutionHistoryDTO
import circlet.pipelines.types.Branch
import circlet.platform.api.CallContext
import circlet.platform.api.Packet
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * All four calls go through both collaborators: service carries the request and decorator wraps
 * the call block whose value each method returns.
 */
open class JobExecutionServiceProxy(private val service: ApiService, private val decorator: ApiDecorator) {
    suspend fun stop(id: String) {
        val result = decorator.execute {
            // Jackson's boolean argument here is bigDecimalExact; false means decimal values are
            // not kept in their exact written form.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The request body holds only the id field.
            context.put("id", id)
            service.call("JobExecutionService", "stop", JsonObjectWrapper(node), true)
        }
        return result
    }

    suspend fun stopAll(project: ProjectIdentifier?, jobId: String?, branch: Branch?) {
        val result = decorator.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // "project" is always written, as an empty object when no project is given
            val projectField = context.field("project")
            val projectFactory = projectField.factory
            val projectNode = ObjectNode(projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectContext, service.serializationRegistry)
            }
            projectField.consumer(projectNode)
            // Jackson's ObjectNode keeps insertion order, so project comes before jobId in the
            // body.
            context.put("jobId", jobId)
            // Unlike project, branch is left out of the body entirely when no branch is given.
            if (branch != null) {
                val branchField = context.field("branch")
                val branchFactory = branchField.factory
                val branchNode = ObjectNode(branchFactory)
                // The branch node gets its own builder context from the field's factory and
                // mapper, so writeBranch fills only that child node.
                writeBranch(branch, JsonBuilderContext(branchNode, branchFactory, branchField.mapper), service.serializationRegistry)
                // The consumer attaches the filled branch node to the request under the branch
                // key.
                branchField.consumer(branchNode)
            }
            service.call("JobExecutionService", "stopAll", JsonObjectWrapper(node), true)
        }
        return result
    }

    suspend fun workerStepExecutions(workerId: String?, batchInfo: BatchInfo?): WorkerExecutionHistoryDTO {
        val result = decorator.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // "batchInfo" is always written, as an empty object when no batch info is given
            val batchInfoField = context.field("batchInfo")
            val batchInfoFactory = batchInfoField.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoField.consumer(batchInfoNode)
            // workerId is added after batchInfo, so batchInfo comes first in the body.
            context.put("workerId", workerId)
            // The lambda turns the response element into the history DTO, using the call context
            // supplied with the reply.
            service.callWithResult("JobExecutionService", "workerStepExecutions", JsonObjectWrapper(node), true) { element: JsonElement, callContext: CallContext ->
                parseWorkerExecutionHistoryDTO(element, callContext)
            }
        }
        return result
    }

    suspend fun workerStepExecutionsChangedEvents(workerId: String?, batchInfo: BatchInfo?): ReceiveChannel<WorkerExecutionHistoryChangedEvent> {
        val result = decorator.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The batchInfo encoding is the same as in workerStepExecutions: the field is always
            // written, and it stays an empty object when batchInfo is null.
            val batchInfoField = context.field("batchInfo")
            val batchInfoFactory = batchInfoField.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoField.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoField.consumer(batchInfoNode)
            context.put("workerId", workerId)
            // Here the decorated block yields the subscription channel itself, so the caller
            // receives events as packets arrive instead of one reply.
            val channel = service.subscribe("JobExecutionService", "workerStepExecutionsChangedEvents", JsonObjectWrapper(node)) { packet: Packet ->
                // each packet is parsed with a fresh call context
                val callContext = createCallContext(service)
                // The parsed event is paired with the same context that parsed it.
                ParseResult(parseWorkerStepExecutionsChangedEvent(packet.payload(), callContext), callContext, null)
            }
            channel
        }
        return result
    }

}
