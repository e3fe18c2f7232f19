/*
 * Requests a SafeMerge for a project and merge request. Inside proxy.decorator.execute, invoke
 * checks the SafeMerge API flag and builds a request object with a "project" and a
 * "mergeRequestId" field. Each field is a nested object node that is filled only when its
 * identifier is non-null. It then calls CodeReviewService.getSafeMergeRequest and parses the reply
 * with parse_SafeMerge into a nullable SafeMerge.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.WrapperHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.SafeMerge
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class CodeReviewServiceProxyGetSafeMergeRequest1(
    private val proxy: CodeReviewServiceProxy
) {
    suspend operator fun invoke(): SafeMerge? {
        // The request is built without a project or merge request identifier
        val project: ProjectIdentifier? = null
        val mergeRequestId: ReviewIdentifier? = null
        // All the work, the flag check included, runs inside the decorator's execute block, and
        // that block's result is what invoke returns.
        return proxy.decorator.execute {
            requireApiFlag(CodeReviewService.Flags.SafeMerge, proxy.apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // Each field gets its own node and JsonBuilderContext, built from that field's factory
            // and objectMapper, so a nested identifier is written into its own node rather than
            // into the outer request.
            val projectValue = context.field("project")
            val projectFactory = projectValue.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.objectMapper)
            // With project null, as declared above, the serializer is skipped and the node stays
            // as newObjectNode made it.
            if (project != null) {
                serializeProjectIdentifier(project, projectContext, proxy.apiService.serializationRegistry)
            }
            // sink hands the project node to its field, while the mergeRequestId node is passed in
            // later through setAndWrap.
            projectValue.sink(projectNode)

            val mergeRequestValue = context.field("mergeRequestId")
            val mergeRequestFactory = mergeRequestValue.factory
            val mergeRequestNode = ProfileHelpers.newObjectNode(mergeRequestFactory, mergeRequestFactory)
            val mergeRequestContext = JsonBuilderContext(mergeRequestNode, mergeRequestFactory, mergeRequestValue.objectMapper)
            if (mergeRequestId != null) {
                serializeReviewIdentifier(mergeRequestId, mergeRequestContext, proxy.apiService.serializationRegistry)
            }
            // The merge request node goes in through its field's setter, and the returned wrapper
            // over the outer node becomes the call arguments, so this step must come after both
            // fields are built.
            val wrapper = WrapperHelpers.setAndWrap(mergeRequestValue.setter, mergeRequestNode, node)

            // The parser lambda passes both the reply element and the call context on to
            // parse_SafeMerge.
            ApiService.callWithParserDefaults(
                proxy.apiService,
                "CodeReviewService",
                "getSafeMergeRequest",
                wrapper
            ) { element, c ->
                parse_SafeMerge(element, c)
            }
        }
    }
}
