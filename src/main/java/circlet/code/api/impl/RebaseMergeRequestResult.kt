/*
 * Sends the CodeReviewService rebaseMergeRequest call with the constructor's arguments as its JSON
 * body. invoke builds a new body through newRebaseMergeRequestJson, wraps it in a
 * JsonObjectWrapper and passes it to proxy.apiService.call with rebaseMergeRequestResultParser,
 * which reads the reply as a GitRebaseResult. Nested values are written with the proxy's
 * serialization registry.
 */
package circlet.code.api.impl

import circlet.client.api.impl.serializeProjectIdentifier
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitSquashMode
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TargetStatusForLinkedIssue
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RebaseMergeRequestResult(
    private val proxy: CodeReviewServiceProxy,
    val deleteSourceBranch: Boolean,
    val squashedCommitMessage: String?,
    val project: ProjectIdentifier?,
    val mergeRequest: ReviewIdentifier?,
    val rebaseMode: GitRebaseMode?,
    val squashMode: GitSquashMode?,
    val targetStatuses: List<TargetStatusForLinkedIssue>
) {
    /**
     * The body is rebuilt from the current field values on each invoke, so calling it again sends
     * the same request again.
     */
    suspend operator fun invoke(): Any? {
        return proxy.apiService.call(
            "CodeReviewService", "rebaseMergeRequest",
            JsonObjectWrapper(newRebaseMergeRequestJson()), true, null,
            ::rebaseMergeRequestResultParser
        )
    }

    // Builds the JSON body of the request from the call arguments.
    private fun newRebaseMergeRequestJson(): ObjectNode {
        // A single node factory is made per body and shared by all the nested nodes below.
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        JsonBuilderContext(ObjectNode(factory), factory, objectMapper).run {
            field("project").run {
                JsonBuilderContext(CommonHelpers.newObjectNode(nodeFactory, nodeFactory), nodeFactory, mapper).run {
                    // A null project still produces an empty nested object, which is passed to the
                    // field's consumer.
                    project?.let { serializeProjectIdentifier(it, this, proxy.apiService.serializationRegistry) }
                    node
                }.let { consumer(it) }
            }
            field("mergeRequestId").run {
                JsonBuilderContext(CommonHelpers.newObjectNode(nodeFactory, nodeFactory), nodeFactory, mapper).run {
                    mergeRequest?.let { serializeReviewIdentifier(it, this, proxy.apiService.serializationRegistry) }
                    node
                }.let { consumer(it) }
            }
            // The returned context gets the rebase mode through serializeGitRebaseMode, only when
            // rebaseMode is non-null, rather than as a plain enum name.
            JsonRequestWrapper.addBooleanFieldAndGetValueContext(deleteSourceBranch, this, "deleteSourceBranch", "rebaseMode").run {
                rebaseMode?.let { serializeGitRebaseMode(it, this, proxy.apiService.serializationRegistry) }
            }
            field("squash").run {
                squashMode?.let { serializeGitSquashMode(it, this, proxy.apiService.serializationRegistry) }
            }
            // This key is omitted altogether when the message is null.
            squashedCommitMessage?.let { stringField("squashedCommitMessage", it) }
            val statusesNode = CommonHelpers.newArrayNode(nodeFactory, nodeFactory)
            // Attaching the array before filling it means an empty targetStatuses list still sends
            // an empty array.
            node.replace("targetStatusesForLinkedIssues", statusesNode)
            JsonArrayBuilderContext(statusesNode, nodeFactory, mapper).run {
                // Statuses are added one object each, in list order.
                for (element in targetStatuses) {
                    addValue().run {
                        JsonBuilderContext(CommonHelpers.newObjectNode(nodeFactory, nodeFactory), nodeFactory, mapper).run {
                            serializeTargetStatusForLinkedIssue(element, this, proxy.apiService.serializationRegistry)
                            node
                        }.let { consumer(it) }
                    }
                }
            }
            // Returns the root object, which invoke wraps for the call.
            return node
        }
    }
}
