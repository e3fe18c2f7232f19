/*
 * Opens a flux channel for one worker's step-execution change events, then sends the subscribe
 * request through the proxy's service and returns the channel.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.BufferedChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun JobExecutionServiceProxy.workerStepExecutionsChangedEvents(lifetime: LifetimeSource, workerId: String): BufferedChannel<Any?> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The request body is a JSON object with the single field workerId.
    JsonBuilderContext(node, factory, objectMapper).put("workerId", workerId)
    val `@request` = JsonObjectWrapper(node)
    // Appending service.nextId() gives each subscription its own channel id.
    val channelId = FluxId("JobExecutionService::workerStepExecutionsChangedEvents/" + service.nextId())
    val channel = openFluxChannel(channelId, service, lifetime, workerStepExecutionsChannel())
    // The packet meta carries the same channel id, which ties this call to the channel opened
    // above.
    val `@meta` = PacketMeta(channelId.fluxId, 1)
    service.call("flux/JobExecutionService", "workerStepExecutionsChangedEvents", `@request`, false, `@meta`)
    bindFluxLifetime(channelId, service, lifetime)
    return channel
}
