/*
 * Issue record mirrored from an external tracker, holding its id and prefix there, a link, an
 * optional status, summary and fields, and the tracker project it belongs to.
 */
package circlet.planning

import circlet.client.api.IssueStatus
import circlet.platform.api.Ref
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalIssue(
    override val id: String,
    override val archived: Boolean,
    val issueId: String,
    val issuePrefix: String,
    @NotHttpApi
    val externalTrackerProject: String,
    val url: String,
    val status: Ref<IssueStatus>?,
    val summary: String?,
    val fields: List<ExternalIssueField>?,
    @NotHttpApi
    override val arenaId: String,
) : IssueRecord {
    /**
     * Archived issues count as deleted, so isDeleted simply follows archived.
     */
    override val isDeleted: Boolean
        get() = archived
    /**
     * Returns arenaId, so the type name follows the issue's arena.
     */
    override val typeName: String
        get() = arenaId
}
