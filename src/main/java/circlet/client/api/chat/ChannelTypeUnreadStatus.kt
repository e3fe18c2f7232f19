/*
 * Declares the personal arena for ChannelTypeUnreadStatusRecord entries, under prefix
 * "m2-type-status", with isSingle false.
 */
package circlet.client.api.chat

import circlet.platform.api.PersonalArena

object ChannelTypeUnreadStatus : PersonalArena<ChannelTypeUnreadStatusRecord> {
    override val isSingle: Boolean
        get() = false

    override val prefix: CImplicitArenaId
        get() = "m2-type-status"
}
