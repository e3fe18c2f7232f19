/*
 * Opens a flux subscription for the last executions of the given job ids, optionally filtered by
 * project. It checks the JobNavigationImprovements API flag before building anything. It then
 * writes the JSON parameters, opens a flux channel under a fresh id, sends the initial call tagged
 * with that id and joins both into an initialized channel.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.JobService
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun getLastExecutionsResult(
    proxy: JobServiceProxy,
    lifetime: LifetimeSource,
    project: ProjectIdentifier?,
    jobIds: List<String>
): Any? {
    // This check runs before any parameters are built or any channel is opened.
    requireApiFlag(JobService.Flags.JobNavigationImprovements, proxy.service)
    val factory = JsonNodeFactory(false)
    val obj = ObjectNode(factory)
    val context = JsonBuilderContext(obj, factory, objectMapper)
    context.objectField("project") {
        if (project != null) applyProjectFilter(project, this, proxy.service.serializationRegistry)
    }
    val array = context.arrayField("jobIds")
    // Ids are added in list order, so listOf("a", "b") becomes ["a","b"].
    jobIds.forEach { array.add(it) }
    val parameters = JsonObjectWrapper(obj)
    // The id is formed like JobService::getLastExecutions/12, and that same id tags the channel,
    // the packet meta and the returned channel.
    val fluxId = FluxId("JobService::getLastExecutions/${proxy.service.nextId()}")
    val channel = openFluxChannel(fluxId, proxy.service, lifetime, { parseLastExecutionsChannel(it, proxy) })
    val packetMeta = PacketMeta(fluxId.fluxId, 1)

    val initial = proxy.service.callNotNull(
        "flux/JobService",
        "getLastExecutions",
        parameters,
        false,
        packetMeta
    ) { element, callContext ->
        lastExecutionsInitial(element, callContext)
    }

    // Binds the channel and the initial value to the caller's lifetime.
    return createInitializedChannel(fluxId, proxy.service, lifetime, channel, initial)
}
