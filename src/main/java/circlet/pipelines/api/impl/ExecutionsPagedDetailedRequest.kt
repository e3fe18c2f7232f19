/*
 * Builds the JSON argument object for the executionsPagedDetailed call of JobExecutionService from
 * optional filters, then sends it as a batch-loaded call on the proxy's ApiService and parses each
 * returned item with asJobExecution. One node factory, shared with every nested builder, creates
 * all nodes, and they are all attached under the single args object. batchInfo and project always
 * get an object node, but every other filter is written only when it is non-null. Nested values
 * are serialized through the proxy service's serialization registry, so the wire format follows
 * that registry.
 */
package circlet.pipelines.api.impl

import com.fasterxml.jackson.databind.JsonNode
import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the arguments of JobExecutionService.executionsPagedDetailed and performs the call.
 */
class ExecutionsPagedDetailedRequest(
    private val proxy: JobExecutionServiceProxy,
    private val jobId: String?,
    private val repositoryFilter: String?,
    private val branchFilter: Branch?,
    private val statusFilter: List<JobExecutionDisplayStatus>?,
    private val jobTriggerFilter: JobTriggerType?,
    private val textFilter: String?,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?
) {
    suspend operator fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val args = ObjectNode(factory)
        val builder = JsonBuilderContext(args, factory, objectMapper)
        // The batchInfo key is always present: when batchInfo is null, the key still maps to an
        // empty object instead of being omitted.
        builder.setVal("batchInfo").run {
            val node = CommonHelpers.newObjectNode(factory, factory)
            val nodeBuilder = JsonBuilderContext(node, factory, mapper)
            batchInfo?.let {
                writeBatchInfo(it, nodeBuilder, proxy.service.serializationRegistry)
            }
            // The filled node must be passed to the setter from setVal, or the batchInfo key would
            // not receive its content.
            setter.invoke(node)
        }
        // Like batchInfo, project always yields an object node, which is empty when project is
        // null.
        builder.setVal("project").run {
            val node = CommonHelpers.newObjectNode(factory, factory)
            val nodeBuilder = JsonBuilderContext(node, factory, mapper)
            project?.let {
                writeProjectIdentifier(it, nodeBuilder, proxy.service.serializationRegistry)
            }
            setter.invoke(node)
        }
        // Plain string filters are put only when non-null, so an unset filter is absent from args
        // rather than sent as null.
        jobId?.let {
            builder.put("jobId", it)
        }
        repositoryFilter?.let {
            builder.put("repositoryFilter", it)
        }
        // The branch object is written only when a branch is given, unlike batchInfo and project.
        branchFilter?.let { branch ->
            builder.setVal("branchFilter").run {
                val node = CommonHelpers.newObjectNode(factory, factory)
                writeBranch(branch, JsonBuilderContext(node, factory, mapper), proxy.service.serializationRegistry)
                setter.invoke(node)
            }
        }
        statusFilter?.let {
            // The array is attached to args before it is filled, so an empty statusFilter list
            // still sends an empty array, while a null list omits the key.
            val node = CommonHelpers.newArrayNode(builder.factory, builder.factory)
            builder.node.set<JsonNode>("statusFilter", node)
            val arrBuilder = JsonArrayBuilderContext(node, builder.factory, builder.mapper)
            // Each status is appended as its own element in list order.
            it.forEach { status ->
                writeJobExecutionStatus(status, arrBuilder.addElem(), proxy.service.serializationRegistry)
            }
        }
        jobTriggerFilter?.let {
            // The trigger type is written straight into the builder returned by setVal, with no
            // separate node step.
            writeJobTriggerType(it, builder.setVal("jobTriggerFilter"), proxy.service.serializationRegistry)
        }
        textFilter?.let {
            builder.put("textFilter", it)
        }
        val data = JsonObjectWrapper(args)
        // Only the args assembled above are sent, and each JSON result is converted to an
        // execution using the call context.
        return ApiService.callWithBatchLoader(proxy.service, "JobExecutionService", "executionsPagedDetailed", data, true) { json, callContext ->
            json.asJobExecution(callContext)
        }
    }
}
