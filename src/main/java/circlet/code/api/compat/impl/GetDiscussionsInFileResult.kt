/*
 * Sends a getDiscussionsInFile flux request for one file at one revision. The body holds project,
 * repository, revision and filePath. A channel is opened under a per-call id, and the initial
 * reply is parsed by getDiscussionsInFileResultInitial. Later packets on that channel go to
 * getDiscussionsInFileResultChannel, and all the pieces are wrapped into one InitializedChannel.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * source may be null here and is passed unchanged to openFluxChannel and createInitializedChannel.
 */
public suspend fun CodeReviewCompatProxy.getDiscussionsInFileResult(source: LifetimeSource?, repository: String?, revision: String?, filePath: String?, project: ProjectIdentifier?): InitializedChannel {
    // Request body; the project object is filled by its own builder and then attached to its field
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectField = context.field("project")
    val projectNode = ObjectNode(projectField.factory)
    val projectJson = JsonBuilderContext(projectNode, projectField.factory, projectField.objectMapper)
    // A null project skips serialization, but valueSetter still attaches the empty node under
    // "project".
    project?.let { v -> serializeProjectIdentifier(v, projectJson, service.serializationRegistry) }
    projectField.valueSetter(projectNode)
    context.put("repository", repository)
    context.put("revision", revision)
    context.put("filePath", filePath)
    val `$json` = JsonObjectWrapper(node)

    // The channel id and packetMeta share one string: a nextId() of 3 gives
    // CodeReviewService::getDiscussionsInFile/3.
    val channelId = FluxId(("CodeReviewService::getDiscussionsInFile/" + service.nextId()))
    val channel = openFluxChannel(channelId, service, source, getDiscussionsInFileResultChannel())
    val version = 1
    val packetMeta = PacketMeta(channelId.fluxId, version)
    val initial = getDiscussionsInFileResultInitial
    val initialResult = service.callNotNull("flux/CodeReviewService", "getDiscussionsInFile", `$json`, false, packetMeta, initial)
    return JsonRequestWrapper.createInitializedChannel(channelId, service, source, channel, initialResult)
}
