/*
 * Opens a live channel of issue sidebar data and returns it together with its first value. A JSON
 * argument object is built, holding the serialized project identifier only when one is given. A
 * flux id is drawn from the service counter and the channel is opened under it. The initial value
 * is then fetched from "flux/Issues" with packet metadata that carries that id. Last, the flux
 * lifetime is bound to the source.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssuesSidebarData
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class IssuesProxyIssuesSidebarDataLiveResult1(
    private val proxy: IssuesProxy,
    private val source : LifetimeSource,
    private val identifier: ProjectIdentifier?,
) {
	suspend operator fun invoke(): InitializedChannel<IssuesSidebarData, IssuesSidebarData> {
		val nodeFactory = JsonNodeFactory(false)
		val node = ObjectNode(nodeFactory)
		val context = JsonBuilderContext(node, nodeFactory, objectMapper)
		// When identifier is null the "project" field is never written, so the arguments object
		// stays empty.
		if (identifier != null) {
			val projectContext = context.field("project")
			val projectFactory = projectContext.factory
			val projectNode = ObjectNode(projectFactory)
			writeProjectIdentifier(identifier, JsonBuilderContext(projectNode, projectFactory, projectContext.objectMapper), proxy.service.serializationRegistry)
			projectContext.consumer(projectNode)
		}
		val _args = JsonObjectWrapper(node)
		// Each call gets a fresh id: if nextId() returns 7, the id is
		// "Issues::issuesSidebarDataLive/7".
		val id = FluxId<IssuesSidebarData>("Issues::issuesSidebarDataLive/" + proxy.service.nextId())
		val factory = IssuesSidebarDataLiveChannel(proxy)
		val channel = openFluxChannel(id, proxy.service, source, factory);
		val packetMeta = PacketMeta(id.fluxId, 1)
		// The channel already exists when this call runs, and the lifetime is bound only after it
		// returns, so a failing call leaves the lifetime unbound.
		val initialValue = proxy.service.callNotNull("flux/Issues", "issuesSidebarDataLive", _args, false, packetMeta, parser = { element, callContext -> parseSidebarData(element, callContext) })
		bindFluxLifetime(id, proxy.service, source)
		return InitializedChannel(channel, initialValue)
	}
}
