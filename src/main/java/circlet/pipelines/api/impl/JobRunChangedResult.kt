/*
 * Builds the JSON parameters for a job-run-changed subscription, then opens a flux channel on the
 * proxy's service. Each optional filter goes into the root object only when it is non-null. The
 * steps run in order: open the channel, make the service call naming the same flux id, then bind
 * the flux to the lifetime source. Packets that arrive later are parsed by JobRunChangedChannel.
 */
package circlet.pipelines.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobTriggerType
import circlet.pipelines.types.Branch
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.BufferedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class JobRunChangedResult(
        private val proxy: JobExecutionServiceProxy,
        private val source: LifetimeSource,
        private val repositoryFilter: String?,
        private val branch: Branch?,
        private val jobTriggerType: JobTriggerType?,
        private val projectIdentifier: ProjectIdentifier?
    ) {

    /**
     * Returns the channel without waiting for a first value, and the value returned by the service
     * call is discarded.
     */
    internal suspend operator fun invoke(): BufferedChannel<LiveJobRun?> {
        val batch = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(batch)
        val _node = JsonBuilderContext(node, batch, objectMapper)

        // The project object is always written, even when no identifier is given
        val project = _node.field("project")
        // A nested object is built with the child field's own node factory and mapper, then handed
        // back to the parent through sink.
        val projectBatch = project.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectBatch, projectBatch)
        val projectCtx = JsonBuilderContext(projectNode, projectBatch, project.mapper)
        if (projectIdentifier != null) {
            serializeProjectIdentifier(projectIdentifier, projectCtx, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        
        if (repositoryFilter != null) {
            _node.put("repositoryFilter", repositoryFilter)
        }

        if (branch != null) {
            val branchFilter = _node.field("branchFilter")
            val subBatch = branchFilter.nodeFactory
            val subNode = CommonHelpers.newObjectNode(subBatch, subBatch)
            val subCtx = JsonBuilderContext(subNode, subBatch, branchFilter.mapper)
            serializeBranch(branch, subCtx, proxy.service.serializationRegistry)
            branchFilter.sink(subNode)
        }

        if (jobTriggerType != null) {
            serializeJobTriggerType(jobTriggerType, _node.field("jobTriggerFilter"), proxy.service.serializationRegistry)
        }

        val params = JsonObjectWrapper(node)
        // The nextId suffix makes each subscription's flux id distinct; for example, an id of 7
        // gives "JobExecutionService::jobRunChangedEvents/7".
        val jsonId = "JobExecutionService::jobRunChangedEvents/" + proxy.service.nextId()
        val fluxId = FluxId<LiveJobRun?>(jsonId)
        // The channel is registered before the call that carries the same flux id in its packet
        // meta, and bindFluxLifetime runs only after both.
        val channel = openFluxChannel(fluxId, proxy.service, source, JobRunChangedChannel(proxy)::invoke)
        proxy.service.call("flux/JobExecutionService", "jobRunChangedEvents", params, false, PacketMeta(fluxId.fluxId, 1))
        bindFluxLifetime(fluxId, proxy.service, source)
        return channel
    }
}
