/*
 * Extension record on an external issue that lists the ids of code reviews linked to it; as a data
 * class, it compares by its fields.
 */
package circlet.planning

import circlet.platform.api.ExtRecord
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.buildExtPrefix
import circlet.platform.api.makeRecordId

@ApiSerializable
data class ExternalIssueCodeReviews(
    override val id: String,
    @NotHttpApi
    val externalTrackerProject: String,
    val codeReviewIds: List<String>
) : ExtRecord<ExternalIssue> {
    override val isDeleted: Boolean
        get() = false
    /**
     * Built by the arena from this id and the record id of externalTrackerProject in
     * ExternalIssuesArena, so the same project and id always give the same name.
     */
    override val typeName: String
        get() = ExternalIssueCodeReviewsArena.buildExtPrefix(
            this.id,
            makeRecordId(ExternalIssuesArena, externalTrackerProject)
        )
}
