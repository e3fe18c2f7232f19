/*
 * Declares the single arena that stores InvitationLinkRecord entries. AcceptedInvitationLinkArena
 * names this arena as its parent.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode

object InvitationLinkArena : Arena<InvitationLinkRecord> {
    override val prefix: String
        get() = "invitation_link"

    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean = true

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
