/*
 * Defines an API-serializable book record with a name, summary, sortOrder, optional owner, alias,
 * deprecated contexts, an optional project and an avatar. Its isDeleted mirrors archived, so an
 * archived book reads as deleted to any ARecord consumer.
 */
package circlet.kb

import circlet.client.api.CPrincipal
import circlet.client.api.PR_Project
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class KB_Book(
    override val id: String,
    override val archived: Boolean,
    val name: String,
    val summary: String,
    val sortOrder: Long,
    val owner: CPrincipal?,
    val alias: String,
    val contexts: List<KB_BookContext>?,
    val project: Ref<PR_Project>?,
    val avatar: String?,
    override val arenaId: String
) : ARecord {
    override val optionalName: String?
        get() = avatar
    override val typeName: String
        get() = arenaId
    override val isDeleted: Boolean
        get() = archived
}
