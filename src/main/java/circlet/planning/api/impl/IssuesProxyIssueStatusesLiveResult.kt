/*
 * Builds a JSON body with a "project" object, opens a flux channel whose pushed packets are parsed
 * by IssuesProxyIssueStatusesUsedInProjectLiveChannel, and then fetches the first array of status
 * refs through "flux/Issues". The channel and that first array are returned together as an
 * InitializedChannel. Both the first array and later updates go through parseUsedStatuses.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueStatus
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class IssuesProxyIssueStatusesLiveResult(private val proxy: IssuesProxy, private val source: LifetimeSource, private val identifier: ProjectIdentifier?) : suspend () -> InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> {
    override suspend fun invoke(): InitializedChannel<Array<Ref<IssueStatus>>, Array<Ref<IssueStatus>>> {
        val factory = JsonNodeFactory.instance
        val json = ObjectNode(factory)
        val project = JsonBuilderContext(json, factory, objectMapper).field("project")
        val projectNode = ObjectNode(project.factory)
        val projectContext = JsonBuilderContext(projectNode, project.factory, project.mapper)
        // When identifier is null, "project" is still written as an empty object, because onValue
        // below runs either way.
        if (identifier != null) {
            serializeProjectIdentifier(identifier, projectContext, proxy.service.serializationRegistry)
        }
        project.onValue(projectNode)
        val wrapper = JsonObjectWrapper(json)
        // The flux id is the endpoint path plus the value of proxy.service.nextId(); for example,
        // a value of 7 gives "Issues::issueStatusesLive/7".
        val fluxId = FluxId<Array<Ref<IssueStatus>>>("Issues::issueStatusesLive/${proxy.service.nextId()}")
        // The channel is registered before the initial value is requested
        val channel = openFluxChannel(fluxId, proxy.service, source, IssuesProxyIssueStatusesUsedInProjectLiveChannel(proxy))
        val meta = PacketMeta(fluxId.fluxId, 1)
        // The meta carries the same flux id, which ties this call to the channel opened above.
        val result: Array<Ref<IssueStatus>> = proxy.service.callNotNull("flux/Issues", "issueStatusesLive", wrapper, false, meta, ::parseUsedStatuses)
        // The flux lifetime is bound only after the first call returns; if callNotNull throws,
        // this line is never reached.
        bindFluxLifetime(fluxId, proxy.service, source)
        return InitializedChannel(channel, result)
    }
}
