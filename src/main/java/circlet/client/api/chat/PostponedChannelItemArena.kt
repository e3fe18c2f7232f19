/*
 * Declares the personal arena for PostponedChannelItem records, under prefix "m2-postponed", with
 * isSingle false.
 */
package circlet.client.api.chat

import circlet.platform.api.PersonalArena

object PostponedChannelItemArena : PersonalArena<PostponedChannelItem> {
    override val isSingle: Boolean
        get() = false

    override val prefix: CImplicitArenaId
        get() = "m2-postponed"
}
