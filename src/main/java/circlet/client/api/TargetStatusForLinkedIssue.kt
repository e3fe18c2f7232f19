/*
 * Serializable for both the API and the database, it names a linked issue by id, with an optional
 * target status id and an optional external-issue flag.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import platform.db.annotations.DbSerializable

@ApiSerializable
@DbSerializable
data class TargetStatusForLinkedIssue(
    val issueId: String,
    val issueStatusId: String?,
    val isExternalIssue: Boolean?
) {
    companion object
}
