/*
 * Sends the live request for a merge request's code discussions and returns a channel that keeps
 * receiving updates. Its invoke puts the batch info, project, review id and both branch refs into
 * one JSON object and gives the call a new flux id. It then opens a flux channel under that id,
 * makes the initial call, and joins the channel and the first result into one initialized channel.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.openFluxChannel

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetMergeRequestCodeDiscussionsLiveResult1(
    private val proxy: CodeReviewServiceProxy,
    private val source: LifetimeSource,
    private val sourceBranchRef: String,
    private val targetBranchRef: String,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val reviewId: ReviewIdentifier?
) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // Batch info, project and review id each go into their own nested object, built from the
        // factory and mapper of their field. The setter runs even when the argument is null, so
        // the key is always present and holds an empty object in that case.
        val batchInfoValue = context.field("batchInfo")
        val batchInfoFactory = batchInfoValue.factory
        val batchInfoNode = ObjectNode(batchInfoFactory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
        if (batchInfo != null) {
            writeBatchInfo(batchInfo, batchInfoContext, proxy.apiService.serializationRegistry)
        }
        batchInfoValue.setter(batchInfoNode)

        val projectValue = context.field("project")
        val projectFactory = projectValue.factory
        val projectNode = ObjectNode(projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
        }
        projectValue.setter(projectNode)

        val reviewIdValue = context.field("reviewId")
        val reviewIdFactory = reviewIdValue.factory
        val reviewIdNode = ObjectNode(reviewIdFactory)
        val reviewIdContext = JsonBuilderContext(reviewIdNode, reviewIdFactory, reviewIdValue.mapper)
        if (reviewId != null) {
            serializeReviewIdentifier(reviewId, reviewIdContext, proxy.apiService.serializationRegistry)
        }
        reviewIdValue.setter(reviewIdNode)

        // Both branch refs are non-null parameters, so they are written without a null check.
        context.putField("sourceBranchRef", sourceBranchRef)
        context.putField("targetBranchRef", targetBranchRef)
        val wrapper = JsonObjectWrapper(node)
        // Adding nextId after a slash gives each invocation its own flux id, as long as nextId
        // does not repeat. The same id is used to open the channel and goes into the PacketMeta of
        // the initial call.
        val fluxId = FluxId(("CodeReviewService::getMergeRequestCodeDiscussionsLive" + "/" + proxy.apiService.nextId()))
        // The channel is opened before the initial call goes out, so it is already registered
        // under this flux id when the call is sent.
        val channel = fluxId.openFluxChannel(proxy.apiService, source, GetMergeRequestCodeDiscussionsLiveChannel1(proxy)::invoke)
        val initial = proxy.apiService.callNotNull("flux/CodeReviewService", "getMergeRequestCodeDiscussionsLive", wrapper, false, PacketMeta(fluxId.fluxId, 1), GetMergeRequestCodeDiscussionsLiveInitial1()::invoke)
        return JsonRequestWrapper.createInitializedChannel(fluxId, proxy.apiService, source, channel, initial)
    }
}
