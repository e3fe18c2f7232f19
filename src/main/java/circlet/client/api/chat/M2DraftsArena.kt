/*
 * Declares the personal arena for M2Draft records, under prefix "m2-drafts", with isSingle false.
 */
package circlet.client.api.chat

import circlet.platform.api.PersonalArena

object M2DraftsArena : PersonalArena<M2Draft> {
    override val isSingle: Boolean
        get() = false

    override val prefix: CImplicitArenaId
        get() = "m2-drafts"
}
