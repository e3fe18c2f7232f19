/*
 * Builds a JSON request asking the CodeReviewService for possible reviewers of a merge request and
 * parses the reply into participants. The class is a suspending function object, so it can be
 * handed to a caller that invokes it later. The request body holds a project object, the
 * repository, the target branch, a batchInfo object and the search term, filled in that order.
 */
package circlet.code.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class PossibleReviewersForMergeRequestResult(
    private val proxy: CodeReviewCompatProxy,
    private val repository: String,
    private val targetBranch: String,
    private val term: String,
    private val projectIdentifier: ProjectIdentifier?,
    private val batchInfo: BatchInfo?
) : suspend () -> List<PullRequestParticipant>? {
    override suspend fun invoke(): List<PullRequestParticipant>? {
        // Unit is the value the call is first resumed with
        val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val serialized = ObjectNode(nodeFactory)
        val wrapper = JsonBuilderContext(serialized, nodeFactory, objectMapper).let { builder ->
            val project = builder.field("project")
            val projectNode = CommonHelpers.newObjectNode(project.factory, project.factory)
            JsonBuilderContext(projectNode, project.factory, project.mapper).let {
                // When projectIdentifier is null, nothing is written into projectNode, but the
                // node is still sunk into the field below.
                projectIdentifier?.applyProjectIdentifier(it, proxy.service.serializationRegistry)
            }
            project.sink(projectNode)
            builder.putString("repository", repository)
            builder.putString("targetBranch", targetBranch)
            val batch = builder.field("batchInfo")
            val batchNode = CommonHelpers.newObjectNode(batch.factory, batch.factory)
            JsonBuilderContext(batchNode, batch.factory, batch.mapper).let {
                batchInfo?.applyBatchInfo(it, proxy.service.serializationRegistry)
            }
            batch.sink(batchNode)
            // The term field is added last, and this call also produces the wrapper sent below.
            CommonHelpers.addStringFieldAndWrap(builder, "term", term, serialized)
        }
        return proxy.service.callNotNull("CodeReviewService", "getPossibleReviewersForMergeRequest", wrapper, true, ::possibleReviewersParser)
    }
}
