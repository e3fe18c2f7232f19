/*
 * Serializable record for an external entity with an optional title, description and link, tied to
 * an import transaction; archiving marks it deleted, and its type name equals arenaId.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExternalEntityInfoRecord(
    override val id: String,
    override val archived: Boolean,
    val title: String?,
    val description: String?,
    val link: String?,
    val transaction: Ref<ImportTransactionRecord>,
    override val arenaId: String,
) : ARecord {
    override val optionalName: String?
        get() = null

    override val typeName: String
        get() = arenaId

    override val isDeleted: Boolean
        get() = archived
}
