/*
 * Declares the personal arena for M2UnreadStatus, under prefix "m2-status", with isSingle true.
 */
package circlet.client.api.chat

import circlet.platform.api.PersonalArena

object ChatUnreadStatusArena : PersonalArena<M2UnreadStatus> {
    override val isSingle: Boolean
        get() = true

    override val prefix: CImplicitArenaId
        get() = "m2-status"
}
