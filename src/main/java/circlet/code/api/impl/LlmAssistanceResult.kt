/*
 * Opens a live stream of LLM assistance for a code review. It first checks that the LLMSuggestions
 * API flag is on, then sends the project and review as a flux request. It returns the first value
 * together with a channel for later updates. The channel and the initial call share one flux id.
 * The flux lifetime is bound to the optional LifetimeSource only after the initial call has
 * returned.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewLLMAssistance
import circlet.code.api.CodeReviewService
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

internal suspend fun llmAssistanceResult(
    proxy: CodeReviewServiceProxy,
    source: LifetimeSource?,
    project: ProjectIdentifier?,
    review: ReviewIdentifier?
): InitializedChannel<CodeReviewLLMAssistance> {
    // Runs first, before the body is built or a request id is taken.
    requireApiFlag(CodeReviewService.Flags.LLMSuggestions, proxy.apiService)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val builder = JsonBuilderContext(node, factory, objectMapper)
    // project and review are always sent as objects; a null identifier leaves its object empty.
    val _project = builder.field("project")
    val projectNode = ObjectNode(_project.factory)
    val projectContext = JsonBuilderContext(projectNode, _project.factory, _project.objectMapper)
    project?.run { serializeProjectIdentifier(projectContext, proxy.apiService.serializationRegistry) }
    _project.callback(projectNode)
    val _review = builder.field("review")
    val reviewNode = ObjectNode(_review.factory)
    val reviewContext = JsonBuilderContext(reviewNode, _review.factory, _review.objectMapper)
    review?.run { serializeReviewIdentifier(reviewContext, proxy.apiService.serializationRegistry) }
    _review.callback(reviewNode)
    val wrapper = JsonObjectWrapper(node)
    val requestId = proxy.apiService.nextId()
    // The id comes from the service's request counter: if nextId returns 7, the flux id is
    // CodeReviewService::llmAssistance/7.
    val fluxId = FluxId("CodeReviewService::llmAssistance/$requestId")
    val channel = openFluxChannel(fluxId, proxy.apiService, source) { pkt ->
        val callContext = createCallContext(proxy.apiService)
        ParseResult(pkt.json.parseCodeReviewLLMAssistance(), callContext, null)
    }
    // The initial call carries the flux id in its packet meta, the same id the channel was opened
    // with.
    val meta = PacketMeta(fluxId.id, 1)
    val initial = proxy.apiService.callNotNull(
        "flux/CodeReviewService",
        "llmAssistance",
        wrapper,
        false,
        meta
    ) { json, context -> json.parseCodeReviewLLMAssistance() } as CodeReviewLLMAssistance
    bindFluxLifetime(fluxId, proxy.apiService, source)
    return InitializedChannel(channel, initial)
}
