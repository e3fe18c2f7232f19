/*
 * Serializable extension record attached to an InvitationLinkRecord, holding a count together with
 * its own id, arena id and optional extra id.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.ExtRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AcceptedInvitationLinkCounter(
    val count: Int,
    override val id: String,
    override val arenaId: String,
    val extraId: String?,
    val active: Boolean
) : ExtRecord<InvitationLinkRecord> {
    val deleted: Boolean
        get() = active

    /**
     * typeName reuses the record's arenaId rather than a fixed prefix, and optionalName returns
     * extraId, which may be null.
     */
    override val typeName: String
        get() = arenaId

    override val optionalName: String?
        get() = extraId
}
