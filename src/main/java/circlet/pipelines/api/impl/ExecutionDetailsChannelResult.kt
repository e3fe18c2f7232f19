package circlet.pipelines.api.impl

import circlet.pipelines.api.ExecutionDetailsStatusChangedEvent
import circlet.pipelines.api.JobExecutionDetailsDTO
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The executionDetailsChannel flux of one job execution: the current details (null when the server
 * has none), then a status-changed event for each update.
 */
internal suspend fun executionDetailsChannelResult(
    proxy: JobExecutionServiceProxy,
    source: LifetimeSource,
    executionId: String
): InitializedChannel<ExecutionDetailsStatusChangedEvent, JobExecutionDetailsDTO?> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The request holds only the "jobExecutionId" key.
    JsonBuilderContext(node, factory, objectMapper).putString("jobExecutionId", executionId)
    val params = JsonObjectWrapper(node)
    // The flux id joins the method name with service.nextId(), so two channels opened on the same
    // service get distinct ids and their packets are not mixed.
    val fluxId = FluxId<ExecutionDetailsStatusChangedEvent>("JobExecutionService::executionDetailsChannel/" + proxy.service.nextId())
    // Each incoming packet is parsed with a fresh call context of the service
    val channel = openFluxChannel(fluxId, proxy.service, source) { packet: Packet ->
        val ctx = createCallContext(proxy.service)
        ParseResult(parseExecutionDetailsStatusChangedEvent(packet.json, ctx), ctx, null)
    }
    // The initial call carries the flux id in its meta, which ties the server's response to the
    // channel opened above before the call is made.
    val initial = proxy.service.call("flux/JobExecutionService", "executionDetailsChannel", params, false, PacketMeta(fluxId.fluxId, 1), LastExecutionInitial()::invoke)
    // Binding happens after the initial call returns, so the flux is tied to the lifetime source
    // only once the channel is initialized.
    bindFluxLifetime(fluxId, proxy.service, source)
    return InitializedChannel(channel, initial)
}
