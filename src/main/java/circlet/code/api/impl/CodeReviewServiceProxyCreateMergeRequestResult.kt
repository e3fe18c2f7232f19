/*
 * Builds the JSON request body for CodeReviewService.createMergeRequest and sends it through the
 * proxy's API service. It follows the same nested-node pattern as the other request builders: a
 * field context supplies a factory and mapper, a child node is filled, and the field's callback
 * receives it. Project and reviewers go through registry-aware helpers, while repository, branch
 * heads, title and description are written as plain strings.
 * CodeReviewServiceProxyCreateMergeRequestElement decodes the reply into a Ref.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.ReviewerParam
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Carries the createMergeRequest arguments, all nullable; CodeReviewServiceProxyCreateMergeRequest
 * builds one with every value null.
 */
class CodeReviewServiceProxyCreateMergeRequestResult(
    private val proxy: CodeReviewServiceProxy,
    private val repository: String?,
    private val sourceBranchHead: String?,
    private val targetBranchHead: String?,
    private val title: String?,
    private val description: String?,
    private val reviewers: List<ReviewerParam>?,
    private val linkToIssueNumber: Int?,
    private val project: ProjectIdentifier?
) {
    suspend fun invokeSuspend(result: Any?): Any? {
        val registry = proxy.apiService.serializationRegistry
        val factory = CommonHelpers.newNodeFactory(result, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // project is always emitted, so a null project still sends an empty object under that key.
        val projectValue = context.fieldContext("project")
        val projectFactory = projectValue.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
        if (project != null) {
            serializeProjectIdentifier(project, projectContext, registry)
        }
        projectValue.callback.invoke(projectNode)

        context.putString("repository", repository)
        context.putString("sourceBranchHead", sourceBranchHead)
        context.putString("targetBranchHead", targetBranchHead)
        context.putString("title", title)
        // The flag check runs only when a description is given, so requests without one never
        // consult the flag.
        if (description != null) {
            // The description is only sent once the ReviewDescription API flag is confirmed
            requireApiFlag(CodeReviewService.Flags.ReviewDescription, proxy.apiService)
            context.putString("description", description)
        }
        // The reviewers array is attached before it is filled; a null list omits the field, while
        // an empty list sends an empty array.
        if (reviewers != null) {
            val reviewersFactory = context.factory
            val reviewersNode = CommonHelpers.newArrayNode(reviewersFactory, reviewersFactory)
            context.node.replace("reviewers", reviewersNode)
            val reviewersContext = JsonArrayBuilderContext(reviewersNode, context.factory, context.mapper)
            for (e in reviewers) {
                val itemValue = reviewersContext.addValue()
                val itemFactory = itemValue.factory
                val itemNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                serializeReviewerParam(e, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), registry)
                itemValue.callback.invoke(itemNode)
            }
        }
        // linkToIssueNumber is left out when null, and putInt takes the value before the key.
        if (linkToIssueNumber != null) {
            context.putInt(linkToIssueNumber, "linkToIssueNumber")
        }

        val wrapper = CommonHelpers.checkNotNullAndWrap(node, "node", node)
        // Sends the finished body as CodeReviewService.createMergeRequest, decoding the reply with
        // the parseRef-based element.
        return ApiService.callNotNullDefaults(
            proxy.apiService,
            "CodeReviewService",
            "createMergeRequest",
            wrapper,
            true,
            CodeReviewServiceProxyCreateMergeRequestElement()
        )
    }
}
