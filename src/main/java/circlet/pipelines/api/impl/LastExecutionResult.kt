/*
 * Subscribes to last-execution updates for one job. It writes the job id and any non-null filters
 * into a JSON parameter object, opens a flux channel, and calls the service. Unlike the
 * job-run-changed subscription, this call maps its own reply through LastExecutionInitial, and the
 * reply comes back paired with the channel of status-changed events. The order is channel first,
 * then the call, then the lifetime binding.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class LastExecutionResult(
        private val proxy: JobExecutionServiceProxy,
        private val source: LifetimeSource,
        private val jobId: String,
        private val branch: Branch?,
        private val statusFilter: JobExecutionDisplayStatus?,
        private val jobTriggerType: JobTriggerType?,
        private val projectIdentifier: ProjectIdentifier?
    ) {

    /**
     * The returned pair holds the live channel, whose packets LastExecutionChannel parses, and the
     * initial details, which may be null.
     */
    internal suspend operator fun invoke(): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> {
        val batch = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(batch)
        val _node = JsonBuilderContext(node, batch, objectMapper)

        // The project object is always written, even when no identifier is given
        val project = _node.field("project")
        val projectBatch = project.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectBatch, projectBatch)
        val projectCtx = JsonBuilderContext(projectNode, projectBatch, project.mapper)
        if (projectIdentifier != null) {
            writeProjectIdentifier(projectIdentifier, projectCtx, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        

        // jobId is the one non-nullable parameter, so it is written unconditionally after the
        // project object.
        _node.put("jobId", jobId)


        if (branch != null) {
            val branchFilter = _node.field("branchFilter")
            val subBatch = branchFilter.nodeFactory
            val subNode = CommonHelpers.newObjectNode(subBatch, subBatch)
            val subCtx = JsonBuilderContext(subNode, subBatch, branchFilter.mapper)
            // Branch is a nested object built with the field's own factory and mapper, unlike the
            // status and trigger filters, which are written straight into their field.
            branch.serializeBranch(subCtx, proxy.service.serializationRegistry)
            branchFilter.sink(subNode)
        }

        // A null filter leaves its key absent rather than writing a JSON null.
        if (statusFilter != null) {
            statusFilter.serializeJobExecutionDisplayStatus(_node.field("statusFilter"), proxy.service.serializationRegistry)
        }

        if (jobTriggerType != null) {
            jobTriggerType.serializeJobTriggerType(_node.field("jobTriggerFilter"), proxy.service.serializationRegistry)
        }

        val params = JsonObjectWrapper(node)
        // The nextId suffix makes each call's flux id distinct, and the same id is passed in the
        // call's packet meta.
        val jsonId = "JobExecutionService::lastExecution/" + proxy.service.nextId()
        val fluxId = FluxId<ExecutionDetailsStatusChangedEvent>(jsonId)
        val channel = openFluxChannel(fluxId, proxy.service, source, LastExecutionChannel(proxy)::invoke)
        val result = proxy.service.call("flux/JobExecutionService", "lastExecution", params, false, PacketMeta(fluxId.fluxId, 1), LastExecutionInitial()::invoke)
        bindFluxLifetime(fluxId, proxy.service, source)
        return InitializedChannel(channel, result)
    }
}
