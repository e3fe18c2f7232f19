/*
 * Sends a request to merge a merge request to CodeReviewService.mergeMergeRequest and parses the
 * reply as a GitMergeResult. MergeMergeRequestResult keeps the call arguments. Invoking the
 * instance as a function builds the JSON body from those arguments and passes it to the proxy's
 * apiService, with mergeMergeRequestResult as the reply parser. Identifiers, the squash mode and
 * the linked-issue target statuses are each written by their own serializer using the proxy's
 * serialization registry.
 */
package circlet.code.api.impl

import circlet.client.api.GitMergeResult
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.GitMergeMode
import circlet.client.api.GitSquashMode
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TargetStatusForLinkedIssue
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Reply parser: reads the returned JSON as a GitMergeResult within the given call context.
 */
internal suspend fun mergeMergeRequestResult(json: JsonElement, context: CallContext): Any? =
    parseValue<GitMergeResult>(json, context)

internal class MergeMergeRequestResult(
    private val proxy: CodeReviewServiceProxy,
    val deleteSourceBranch: Boolean,
    val squashedCommitMessage: String?,
    val project: ProjectIdentifier?,
    val mergeRequest: ReviewIdentifier?,
    val mergeMode: GitMergeMode?,
    val squashMode: GitSquashMode?,
    val targetStatuses: List<TargetStatusForLinkedIssue>
) {
    /**
     * The call goes through the proxy's apiService with the serialized body and
     * mergeMergeRequestResult as the reply parser.
     */
    suspend operator fun invoke(): Any? {
        return proxy.apiService.call(
            "CodeReviewService", "mergeMergeRequest",
            JsonObjectWrapper(newMergeMergeRequestJson()), true, null,
            ::mergeMergeRequestResult
        )
    }

    // Builds the JSON body of the request from the call arguments.
    private fun newMergeMergeRequestJson(): ObjectNode {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        JsonBuilderContext(ObjectNode(factory), factory, objectMapper).run {
            // project and mergeRequestId are always present as objects. Each is filled in a fresh
            // node, then passed to the field's consumer, and stays empty when its identifier is
            // null.
            field("project").run {
                JsonBuilderContext(CommonHelpers.newObjectNode(nodeFactory, nodeFactory), nodeFactory, mapper).run {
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
            // Writes the deleteSourceBranch boolean and returns the context for mergeMode. The
            // mode's enum name is added there only when a mode is set.
            JsonRequestWrapper.addBooleanFieldAndGetValueContext(deleteSourceBranch, this, "deleteSourceBranch", "mergeMode").run {
                mergeMode?.let { addString(it.name) }
            }
            // The squash field context is taken even without a squashMode; the serializer writes
            // into it only when one is given.
            field("squash").run {
                squashMode?.let { serializeGitSquashMode(it, this, proxy.apiService.serializationRegistry) }
            }
            squashedCommitMessage?.let { stringField("squashedCommitMessage", it) }
            // The array is attached under targetStatusesForLinkedIssues before it is filled.
            // Because replace stores this node itself, elements added later still appear in the
            // body. An empty list sends an empty array.
            val statusesNode = CommonHelpers.newArrayNode(nodeFactory, nodeFactory)
            node.replace("targetStatusesForLinkedIssues", statusesNode)
            JsonArrayBuilderContext(statusesNode, nodeFactory, mapper).run {
                for (element in targetStatuses) {
                    addValue().run {
                        JsonBuilderContext(CommonHelpers.newObjectNode(nodeFactory, nodeFactory), nodeFactory, mapper).run {
                            serializeTargetStatusForLinkedIssue(element, this, proxy.apiService.serializationRegistry)
                            node
                        }.let { consumer(it) }
                    }
                }
            }
            return node
        }
    }
}
