/*
 * Builds the JSON request for CodeReviewService's getReviewChanges flux call and returns a channel
 * that carries its updates. The request is made from the review id, optional batch info, optional
 * project, the revision list and an optional filter flag. invoke writes each argument into one
 * root ObjectNode through nested builder contexts. It then opens a channel under a freshly
 * numbered flux id and sends the initial call tagged with that id. It returns the parsed first
 * ChangeInReviewBatchWithAnchors together with the channel, which parses each later packet as a
 * DiscussionEvent.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeReviewService
import circlet.code.api.DiscussionEvent
import circlet.code.api.ReviewCommitIn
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
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Holds the arguments of one getReviewChanges request; each invoke builds a new payload and a new
 * flux id from them.
 */
internal class GetReviewChangesResult(
    private val proxy: CodeReviewServiceProxy,
    private val source: LifetimeSource,
    private val reviewId: String,
    private val onlyChangesForMyReview: Boolean?,
    private val batchInfo: BatchInfo?,
    private val project: ProjectIdentifier?,
    private val revisions: List<ReviewCommitIn>,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): InitializedChannel<DiscussionEvent, ChangeInReviewBatchWithAnchors> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val ctx = JsonBuilderContext(node, factory, objectMapper)

        // The batchInfo field is always attached; when batchInfo is null, writeBatchInfo is
        // skipped and the nested node gets nothing from it.
        val batchInfoValue = ctx.field("batchInfo")
        val batchInfoFactory = batchInfoValue.nodeFactory
        val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
        val batchInfoCtx = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
        batchInfo?.let { writeBatchInfo(it, batchInfoCtx, proxy.apiService.serializationRegistry) }
        batchInfoValue.setter.invoke(batchInfoNode)

        // The project field follows the same rule: a null project still attaches a node, only
        // without serialized identifier content.
        val projectValue = ctx.field("project")
        val projectFactory = projectValue.nodeFactory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectCtx = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        project?.let { serializeProjectIdentifier(it, projectCtx, proxy.apiService.serializationRegistry) }
        projectValue.setter.invoke(projectNode)

        ctx.putString("reviewId", reviewId)

        // The revisions array is attached to the root before any element is written into it, and
        // an empty revisions list still adds the key.
        val revisionsFactory = ctx.nodeFactory
        val revisionsNode = CommonHelpers.newArrayNode(revisionsFactory, revisionsFactory)
        ctx.node.replace("revisions", revisionsNode)
        val revisionsCtx = JsonArrayBuilderContext(revisionsNode, revisionsFactory, ctx.mapper)
        for (elem in revisions) {
            // Each revision gets its own slot from nextValue and its own object node, which
            // writeReviewCommitIn fills before the slot's setter stores it.
            val elemValue = revisionsCtx.nextValue()
            val elemFactory = elemValue.nodeFactory
            val elemNode = CommonHelpers.newObjectNode(elemFactory, elemFactory)
            writeReviewCommitIn(elem, JsonBuilderContext(elemNode, elemFactory, elemValue.mapper), proxy.apiService.serializationRegistry)
            elemValue.setter.invoke(elemNode)
        }

        // Skipped when null, so the API flag is checked only when the filter is actually sent.
        onlyChangesForMyReview?.let {
            requireApiFlag(CodeReviewService.Flags.FilterReviewChangesOwnedByMe, proxy.apiService)
            ctx.putBoolean(it, "onlyChangesForMyReview")
        }
        val payload = CommonHelpers.checkNotNullAndWrap(node, "node", node)
        // nextId makes the id distinct per call: the method prefix followed by the service's next
        // number.
        val id = FluxId<DiscussionEvent>("CodeReviewService::getReviewChanges/${proxy.apiService.nextId()}")
        // Channel for the updates that follow the initial response
        val channel = id.openFluxChannel(proxy.apiService, source) { packet ->
            val ctx = createCallContext(proxy.apiService)
            ParseResult(parseValue<DiscussionEvent>(packet.json, ctx), ctx, null)
        }
        // The initial request carries the flux id in PacketMeta, and its non-null response is
        // parsed as the first batch.
        val initialResult = proxy.apiService.callNotNull(
            "flux/CodeReviewService",
            "getReviewChanges",
            payload,
            false,
            PacketMeta(id.fluxId, 1)
        ) { element, ctx -> parseValue<ChangeInReviewBatchWithAnchors>(element, ctx) }
        // Reached only after callNotNull returns, so if the initial call throws, the lifetime is
        // never bound.
        id.bindFluxLifetime(proxy.apiService, source)
        return InitializedChannel(channel, initialResult)
    }
}
