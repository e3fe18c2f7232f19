/*
 * Finds the code reviews linked to each of the review's issues through the planning connector and
 * resolves them into records, grouped by issue.
 */
package circlet.code.review

import circlet.client.api.GenericIssueId
import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewArenaV2
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewRecord
import circlet.planning.IssueCodeReviewsConnector
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetimed

internal class LinkedCodeReviewsLoader(private val issues: CodeReviewIssues, private val project: Ref<PR_Project>, private val client: KCircletClient) {
    public suspend fun invoke(
        lt: Lifetimed,
        connector: IssueCodeReviewsConnector?
    ): Map<GenericIssueId, List<CodeReviewRecord>> {
        val issueIds = issues.combinedIssueIds()
        // A null connector, or a null answer from it, yields an empty map. Each returned id
        // becomes a Ref whose record id is built by CodeReviewArenaV2.
        val linkedRefs = connector?.loadLinkedCodeReviews(project.id, issueIds)?.mapValues { (_, value) ->
            value.map { id ->
                Ref<CodeReviewRecord>(id, CodeReviewArenaV2.makeRecordId(id), client.arenaManager)
            }
        } ?: return emptyMap()

        // The refs of every issue are resolved together in one call before any of them is read.
        client.arenaManager.resolveRefs(linkedRefs.values.flatten(), true)

        // Refs that resolveOrNull cannot give are dropped, which can leave an issue with an empty
        // list.
        return linkedRefs.mapValues { (_, value) ->
            value.mapNotNull { it.resolveOrNull() }
        }
    }
}
