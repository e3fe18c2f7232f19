/*
 * Builds JSON requests for "CodeReviewService" and sends them through the ApiService, each method
 * running inside decorator.execute. Every method creates an ObjectNode from a fresh node factory,
 * fills it through JsonBuilderContext helpers and passes the wrapped node to apiService.call. The
 * merge-request subscription also opens a flux channel under a new flux id before making its
 * initial call, then merges the channel and the initial result into one flux result.
 */
package circlet.code.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.Packet
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.createCallContext
import circlet.platform.client.createFluxChannel
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asText
import runtime.json.jsonValue
import runtime.json.objectMapper

internal open class CodeReviewServiceProxy(private val apiService: ApiService, private val decorator: ServiceDecorator) {
    class SuggestMergeRequestSquashMessageResult() {
        /**
         * Returns the JSON result read as a text value.
         */
        suspend fun invoke(json: JsonElement, c: CallContext): String {
            return asText(jsonValue(json))
        }
    }

    /**
     * The request body carries the discussion id and the boolean "resolvable" flag.
     */
    open suspend fun toggleCodeDiscussionResolvability(discussionId: String, resolvable: Boolean): Unit = decorator.execute {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.put("discussionId", discussionId)
        // Writes the flag into the same root node, and the returned wrapper is the request body
        // that gets sent.
        val wrapper = JsonRequestWrapper.putBooleanAndWrap(resolvable, context, "resolvable", node)
        apiService.call("CodeReviewService", "toggleCodeDiscussionResolvability", wrapper, true)
    }

    open suspend fun submitPendingMessages(reviewId: String): Unit = decorator.execute {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        // The body holds only "reviewId"; like the toggle call, this passes true as the fourth
        // argument to apiService.call.
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "reviewId", reviewId, node)
        apiService.call("CodeReviewService", "submitPendingMessages", wrapper, true)
    }

    /**
     * The channel and flux result are tied to source, which bounds the subscription's lifetime.
     */
    open suspend fun subscribeMergeRequestCreated(source: LifetimeSource, repositoryName: String, project: ProjectIdentifier?, branches: List<String>) = decorator.execute {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // "project" is written as a nested object, left empty when no project is given
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectObjectContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        if (project != null) {
            project.writeProjectIdentifier(projectObjectContext, apiService.serializationRegistry)
        }
        // The sink attaches the project object under "project" only after it has been filled, so a
        // null project yields an empty object.
        projectContext.sink.invoke(projectNode)
        context.put("repositoryName", repositoryName)
        val arrayFactory = context.factory
        // The array is attached to the root before it is filled, and branches are added in list
        // order, so an empty list sends an empty array.
        val branchHeadsNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        context.node.replace("branchHeads", branchHeadsNode)
        val branchHeadsContext = JsonArrayBuilderContext(branchHeadsNode, arrayFactory, context.mapper)
        for (branch in branches) {
            branchHeadsContext.add(branch)
        }
        val wrapper = JsonObjectWrapper(node)
        // The flux id joins a fixed method prefix with apiService.nextId().
        val fluxId = FluxId(FluxIdAndLayoutHelpers.fluxId("CodeReviewService::subscribeMergeRequestCreated/", apiService.nextId()))
        // incoming packets are parsed into merge request references
        val channel = createFluxChannel(fluxId, apiService, source) { packet: Packet ->
            val callContext = createCallContext(apiService)
            // Each packet gets its own call context.
            ParseResult(parse_Ref_MergeRequestRecord(packet.payload, callContext), callContext, null)
        }
        // The meta carries the flux id's name, so the initial call shares its id with the channel
        // created above.
        val meta = PacketMeta(fluxId.name, 1)
        // Unlike the plain calls, this passes false as the fourth argument and parses its reply
        // with parseInitialResult.
        val initial = apiService.call("flux/CodeReviewService", "subscribeMergeRequestCreated", wrapper, false, meta) { json: JsonElement, callContext: CallContext ->
            parseInitialResult(json, callContext)
        }
        JsonRequestWrapper.fluxResult(fluxId, apiService, source, channel, initial)
    }
}
