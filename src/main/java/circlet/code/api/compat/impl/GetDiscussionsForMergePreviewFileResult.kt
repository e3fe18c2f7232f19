/*
 * Sends a getDiscussionsForMergePreviewFile flux request. It builds the JSON body from the
 * project, repository, merged file and both branch refs, then opens a channel under a fresh id. It
 * then makes the initial call, whose reply is parsed by
 * getDiscussionsForMergePreviewFileResultInitial. The id, the channel and that result are wrapped
 * into one InitializedChannel, and later packets go to
 * getDiscussionsForMergePreviewFileResultChannel.
 */
package circlet.code.api.compat.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitMergedFile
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

public suspend fun CodeReviewCompatProxy.getDiscussionsForMergePreviewFileResult(source: LifetimeSource, repository: String?, sourceBranch: String?, targetBranch: String?, project: ProjectIdentifier?, file: GitMergedFile?): InitializedChannel {
    // Request body; nested objects are filled by their own builder and then attached to the parent field
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    val projectField = context.field("project")
    val projectNode = ObjectNode(projectField.factory)
    val projectJson = JsonBuilderContext(projectNode, projectField.factory, projectField.objectMapper)
    // When project is null its serializer is skipped, but valueSetter still attaches the node, so
    // the body carries an empty object under "project".
    project?.let { v -> serializeProjectIdentifier(v, projectJson, service.serializationRegistry) }
    projectField.valueSetter(projectNode)
    context.put("repository", repository)
    val fileField = context.field("file")
    val fileNode = ObjectNode(fileField.factory)
    val fileJson = JsonBuilderContext(fileNode, fileField.factory, fileField.objectMapper)
    // Same pattern as project: a null file still leaves an empty object under "file".
    file?.let { v -> serializeGitMergedFile(v, fileJson, service.serializationRegistry) }
    fileField.valueSetter(fileNode)
    context.put("sourceBranchRef", sourceBranch)
    context.put("targetBranchRef", targetBranch)
    val `$json` = JsonObjectWrapper(node)

    // The id is unique per call: a nextId() of 7 gives
    // CodeReviewService::getDiscussionsForMergePreviewFile/7.
    val channelId = FluxId(("CodeReviewService::getDiscussionsForMergePreviewFile/" + service.nextId()))
    val channel = openFluxChannel(channelId, service, source, getDiscussionsForMergePreviewFileResultChannel())
    val version = 1
    // The same id string and version 1 go into packetMeta, which ties the initial call to the
    // channel opened just above.
    val packetMeta = PacketMeta(channelId.fluxId, version)
    val initial = getDiscussionsForMergePreviewFileResultInitial
    val initialResult = service.callNotNull("flux/CodeReviewService", "getDiscussionsForMergePreviewFile", `$json`, false, packetMeta, initial)
    return JsonRequestWrapper.createInitializedChannel(channelId, service, source, channel, initialResult)
}
