/*
 * Opens a live subscription to quick-filter data for a list of projects and returns its channel
 * together with the first value. The request body is built first, then a flux id is made and a
 * channel for that id is opened. Next the initial call is sent, tagged with the id, and finally
 * the flux is bound to the caller's lifetime.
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
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyQuickFiltersDataForProjectsLiveResult(val proxy: IssuesProxy, val source: LifetimeSource, val projects: List<ProjectIdentifier>) {
    suspend operator fun invoke(): InitializedChannel<IssueQuickFiltersData, IssueQuickFiltersData> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val arrayFactory = context.factory
        val projectsNode = ArrayNode(arrayFactory)
        // The array is attached before it is filled, so an empty projects list still sends
        // {"projects": []}.
        context.node.replace("projects", projectsNode)
        val arrayContext = JsonArrayBuilderContext(projectsNode, arrayFactory, context.mapper)
        for (it in projects) {
            val element = arrayContext.nextValue()
            val elementFactory = element.factory
            val elementNode = ObjectNode(elementFactory)
            // Each project is written into its own fresh object, so two projects give two objects
            // in the array.
            writeProjectIdentifier(it, JsonBuilderContext(elementNode, elementFactory, element.mapper), proxy.service.serializationRegistry)
            element.onValue(elementNode)
        }
        val json = JsonObjectWrapper(node)
        val liveId = FluxId<IssueQuickFiltersData>("Issues::issueQuickFiltersDataForProjectsLive/${proxy.service.nextId()}")
        // Opened before the initial call, so the channel for liveId already exists when the
        // request that names it is sent.
        val channel = openFluxChannel<IssueQuickFiltersData>(liveId, proxy.service, source, IssuesProxyQuickFiltersDataForProjectsLiveChannel(proxy)::invoke)
        val initialResult = proxy.service.callNotNull("flux/Issues", "issueQuickFiltersDataForProjectsLive", json, false, PacketMeta(liveId.fluxId, 1), IssuesProxyQuickFiltersDataForProjectsLiveInitial()::invoke)
        bindFluxLifetime(liveId, proxy.service, source)
        return InitializedChannel(channel, initialResult)
    }
}
