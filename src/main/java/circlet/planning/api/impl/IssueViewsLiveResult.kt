/*
 * Opens a live feed of issue views, optionally limited to one project. It checks the
 * search-expression API flag, builds the JSON arguments, opens a flux channel under a fresh id,
 * then calls the issueViewsLive endpoint tagged with that id and binds the flux to lifestyle.
 * Pushed packets and the first response are both parsed by parseIssueViews, and the result pairs
 * the channel with that first response.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.IssueView
import circlet.planning.Issues
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IssuesProxy.issueViewsLiveResult(lifestyle: LifetimeSource, project: ProjectIdentifier?) : InitializedChannel<IssueView> {
    requireApiFlag(Issues.Flags.IssuesSearchExpression, service)
    val factory = JsonNodeFactory(false)
    // With a null project the object stays empty, so no project field is sent at all.
    val args = ObjectNode(factory).also { wrapper ->
        JsonBuilderContext(wrapper, factory, objectMapper).also { ret ->
            if (project != null) ret.field("project").also { ret ->
                ObjectNode(ret.factory).also { node ->
                    writeIdentifier(project, JsonBuilderContext(node, ret.factory, ret.mapper), service.serializationRegistry)
                }.let { json ->
                    ret.consumer(json)
                }
            }
        }
    }
    val wrapper = JsonObjectWrapper(args)

    // The service's next id makes each call's flux id unique, and the same id goes into the packet
    // meta, linking the call to this channel.
    val generatedId = FluxId("Issues::issueViewsLive/" + service.nextId())
    val fluxChannel = openFluxChannel(generatedId, service, lifestyle) { packet ->
        val ctx = service.createCallContext()
        ParseResult(parseIssueViews(packet.json, ctx), ctx, null)
    }
    val packetMeta = PacketMeta(generatedId.fluxId, 1)
    val results = service.callNotNull(service="flux/Issues", name="issueViewsLive", argument=wrapper, awaitFullMessageRead=false, packetMeta=packetMeta) { json, context -> parseIssueViews(json, context) }
    bindFluxLifetime(generatedId, service, lifestyle)
    return InitializedChannel(fluxChannel, results)
}
