/*
 * Extension record listing the issues linked to a code review: Space issue ids as plain strings,
 * plus optional external ids that are kept out of the HTTP API.
 */
package circlet.code.api

import circlet.client.api.GenericIssueId
import circlet.client.api.ExternalIssueId
import circlet.client.api.SpaceIssueId
import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.makeRecordId
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewIssues(
    override val id: String,
    val issueIds: List<String>,
    @NotHttpApi val externalIssueIds: List<ExternalIssueId>?
) : ExtRecord<CodeReviewRecord> {
    /**
     * Derived from id through CodeReviewIssuesArena at construction, so callers cannot pass it in.
     */
    override val arenaId = makeRecordId(CodeReviewIssuesArena, id)

    // External issue ids first, followed by the Space issue ids
    fun combinedIssueIds(): List<GenericIssueId> {
        // For issueIds ["a","b"] and null externalIssueIds, the result is SpaceIssueId("a"),
        // SpaceIssueId("b"), because null external ids count as none.
        val spaceIssueIds = issueIds.map { SpaceIssueId(it) }
        return (externalIssueIds ?: emptyList()) + spaceIssueIds
    }

    override val typeName: String get() = arenaId
    override val isDeleted: Boolean get() = false
    override val optionalName: String? get() = null
}
