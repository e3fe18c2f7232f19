/*
 * Serializable arena record that wraps an InvitationLink and takes its id from the link and its
 * typeName from the arena id.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class InvitationLinkRecord(
    val link: InvitationLink,
    override val arenaId: String
) : ARecord {
    override val optionalName: String?
        get() = null

    override val typeName: String
        get() = arenaId

    /**
     * A disabled link reports as deleted.
     */
    val deleted: Boolean
        get() = !link.enabled

    override val id: String
        get() = link.id
}
