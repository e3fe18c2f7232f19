/*
 * Declares a single storage arena for AcceptedInvitationLinkCounter records, nested under
 * InvitationLinkArena through parent and kept apart by its own prefix, with semi-allowed full
 * loads.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.Arena
import circlet.platform.api.ArenaFullLoadMode
import circlet.platform.api.ExtArena

object AcceptedInvitationLinkArena : ExtArena<AcceptedInvitationLinkCounter> {
    override val parent: Arena<*>
        get() = InvitationLinkArena
    override val prefix: String
        get() = "acptd_links_counter"

    /**
     * Adds no check of its own and only runs the inherited partition validation.
     */
    override fun validatePartition(arenaId: String) {
        super.validatePartition(arenaId)
    }

    override val isSingle: Boolean = true

    override val fullLoadMode: ArenaFullLoadMode
        get() = ArenaFullLoadMode.SEMI_ALLOWED
}
