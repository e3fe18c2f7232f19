/*
 * Opens a repository-change subscription. invoke builds the request JSON, opens a flux channel
 * under a fresh id and sends the subscribe call tagged with that id. It then ties the flux to the
 * lifetime and returns the channel as a flow, while SubscribeRepoChangedChannel parses each
 * incoming packet.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class SubscribeRepoChangedResult(
    private val proxy: CodeViewServiceProxy,
    private val lifetime: LifetimeSource,
    private val repository: String,
    private val query: String?,
    private val key: ProjectKey?
) {
    suspend operator fun invoke(): Flow<Unit> {
        val s = proxy.service
        val factory = JsonNodeFactory(false)
        val param = ObjectNode(factory)
        val builder = JsonBuilderContext(param, factory, objectMapper)
        // "project" is always written; it stays an empty object when no key is given
        val projectField = builder.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        key?.let { serializeProjectKey(it, projectBuilder, s.serializationRegistry) }
        projectField.sink(projectNode)
        builder.putValue("repository", repository)
        query?.let { builder.putValue("query", it) }
        // Each subscription gets a distinct id from the service counter; if nextId returned 7, the
        // id would be CodeViewService::subscribeRepoChanged/7.
        val id = FluxId<Unit>("CodeViewService::subscribeRepoChanged/" + s.nextId())
        // The receiving channel is opened before the call is sent, so it exists by the time the
        // server is asked to start streaming.
        val fluxReceiver = id.openFluxChannel(s, lifetime, SubscribeRepoChangedChannel(proxy)::invoke)
        val packet = PacketMeta(id.fluxId, 1)
        s.call("flux/CodeViewService", "subscribeRepoChanged", JsonObjectWrapper(param), false, packet)
        id.bindFluxLifetime(s, lifetime)
        // receiveAsFlow delivers each channel element to only one collector, so collecting the
        // flow twice splits the events between collectors.
        return fluxReceiver.receiveAsFlow()
    }
}
