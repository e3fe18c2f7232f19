/*
 * Requests discussion counters for the merge preview of a source branch as a flux call and returns
 * a channel for the results. getDiscussionCountersForMergePreview calls it with all arguments
 * null. The body carries project, repository and sourceBranchRef. A flux id built from the
 * service's next number names the incoming channel, which is opened first, and the call's packet
 * metadata.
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

suspend fun CodeReviewCompatProxy.mergePreviewCountersResult(`$pipe`: LifetimeSource?, repository: String?, sourceBranchRef: String?, project: ProjectIdentifier?): InitializedChannel {
    val node = objectNode {
        // the "project" object is always written, empty when no identifier is given
        objectField("project") {
            project?.let { serializeProjectIdentifier(it, this, service.serializationRegistry) }
        }
        stringField("repository", repository)
        // The branch ref is written as a plain string beside the repository, not as an array like
        // revisions in the sibling call.
        stringField("sourceBranchRef", sourceBranchRef)
    }
    // Adding the service's next number to the method name keeps each request's flux id distinct.
    val id = FluxId("CodeReviewService::getDiscussionCountersForMergePreview/" + service.nextId())
    // A new call context is created for every packet rather than shared across the stream.
    val channel = openFluxChannel(id, service, `$pipe`, conv = { packet ->
        val callContext = service.createCallContext()
        ParseResult(parseElement(packet.json, callContext), callContext, null)
    }
    )
    // The method name sent here must match the one in the flux id prefix above, and the first
    // reply is parsed the same way as later packets.
    return JsonRequestWrapper.createInitializedChannel(id, service, `$pipe`, channel, service.callNotNull("flux/CodeReviewService", "getDiscussionCountersForMergePreview", JsonObjectWrapper(node), false, PacketMeta(id.fluxId, 1), { element, callContext -> parseElement(element, callContext) }))
}
