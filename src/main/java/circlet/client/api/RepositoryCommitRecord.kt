/*
 * Deprecated serializable data record for one repository commit: revision, message, KDateTime,
 * author and committer names and emails, and an optional author profile Ref. It satisfies ARecord
 * by reusing its own fields: optionalName returns temporaryId, typeName returns arenaId, and
 * isDeleted is always false, so these records never report themselves as deleted.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
@Deprecated(message = "")
data class RepositoryCommitRecord(
    override val id: String,
    val repositoryId: String,
    val repositoryName: String,
    val revision: String,
    val message: String?,
    val date: KDateTime,
    val authorName: String?,
    val authorEmail: String?,
    val committerName: String?,
    val committerEmail: String?,
    val authorProfile: Ref<TD_MemberProfile>?,
    override val temporaryId: String?,
    override val arenaId: String
) : ARecord {
    override val optionalName: String?
        get() = temporaryId
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = false
}
