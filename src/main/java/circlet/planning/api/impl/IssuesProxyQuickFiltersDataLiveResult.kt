/*
 * Opens a live subscription to quick-filter data for one optional project and returns the channel
 * with its first value. It follows the same order as the multi-project version. It builds the
 * body, makes a flux id and opens the channel. It then sends the initial call tagged with that id
 * and binds the flux to the lifetime.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueQuickFiltersData
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyQuickFiltersDataLiveResult(val proxy: IssuesProxy, val source: LifetimeSource, val identifier: ProjectIdentifier?) {
    suspend operator fun invoke(): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val projectField = JsonBuilderContext(node, factory, objectMapper).field("project")
        val projectFactory = projectField.factory
        val projectNode = ObjectNode(projectFactory)
        val builder = JsonBuilderContext(projectNode, projectFactory, projectField.mapper)
        // A null identifier writes nothing, yet the empty object is still attached below, so the
        // body becomes {"project": {}}.
        identifier?.let { writeProjectIdentifier(it, builder, proxy.service.serializationRegistry) }
        projectField.onValue(projectNode)
        val json = JsonObjectWrapper(node)
        // The id ends in the number from nextId; for example, 5 yields
        // Issues::issueQuickFiltersDataLive/5.
        val liveId = FluxId<IssueQuickFiltersData>("Issues::issueQuickFiltersDataLive/${proxy.service.nextId()}")
        val channel = openFluxChannel<IssueQuickFiltersData>(liveId, proxy.service, source, IssuesProxyQuickFiltersDataLiveChannel(proxy)::invoke)
        val initialResult = proxy.service.callNotNull("flux/Issues", "issueQuickFiltersDataLive", json, false, PacketMeta(liveId.fluxId, 1), IssuesProxyQuickFiltersDataLiveInitial()::invoke)
        bindFluxLifetime(liveId, proxy.service, source)
        return InitializedChannel(channel, initialResult)
    }
}
