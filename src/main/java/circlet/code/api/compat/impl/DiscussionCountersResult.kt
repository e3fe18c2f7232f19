/*
 * Requests discussion counters for a list of revisions as a flux call and returns a channel for
 * the results. The JSON body carries project, repository and revisions. One flux id, built from a
 * fresh service number, names both the incoming channel, which is opened first, and the packet
 * metadata of the outgoing call.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.objectNode
import runtime.json.parseElement

suspend fun CodeReviewCompatProxy.discussionCountersResult(`$pipe`: LifetimeSource?, repository: String?, project: ProjectIdentifier?, revisions: List<String>): InitializedChannel {
    val node = objectNode {
        // the "project" object is always written, empty when no identifier is given
        objectField("project") {
            project?.let { serializeProjectIdentifier(it, this, service.serializationRegistry) }
        }
        stringField("repository", repository)
        // Each revision becomes one string element, in list order.
        array("revisions", revisions) { addString(it) }
    }
    // The service's next id is appended after the slash, so each call gets its own flux id.
    val id = FluxId("CodeReviewService::getDiscussionCounters/" + service.nextId())
    // Each incoming packet gets a freshly created call context before its JSON is parsed.
    val channel = openFluxChannel(id, service, `$pipe`, conv = { packet ->
        val callContext = service.createCallContext()
        ParseResult(parseElement(packet.json, callContext), callContext, null)
    }
    )
    // The reply to callNotNull is parsed with parseElement, just as streamed packets are, and is
    // joined with the already open channel into the returned initialized channel.
    return JsonRequestWrapper.createInitializedChannel(id, service, `$pipe`, channel, service.callNotNull("flux/CodeReviewService", "getDiscussionCounters", JsonObjectWrapper(node), false, PacketMeta(id.fluxId, 1), { element, callContext -> parseElement(element, callContext) }))
}
