/*
 * Stores the code review ids linked to one issue as an Issue extension record; its arena id is not
 * stored but recomputed from projectId through IssueCodeReviewsArena on each read.
 */
package circlet.planning

import circlet.client.api.getProjectArenaId
import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public data class IssueCodeReviews(override val id: String,
                                   @NotHttpApi
                                   public val projectId: String,
                                   @NotHttpApi
                                   public val codeReviewIds: List<String>): ExtRecord<Issue> {
    /**
     * No parent and never deleted, regardless of the review ids held.
     */
    override val parentId: String? get() = null
    override val isDeleted: Boolean get() = false

    // Arena id is scoped to the issue's project
    override val arenaId: String get() = IssueCodeReviewsArena.getProjectArenaId(projectId)
}
