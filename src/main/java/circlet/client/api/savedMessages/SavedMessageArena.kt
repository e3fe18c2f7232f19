/*
 * Declares the personal arena that holds SavedMessage records under its own prefix, with isSingle
 * false.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.PersonalArena

object SavedMessageArena : PersonalArena<SavedMessage> {
    override val prefix: String = "saved-message-item-"
    override val isSingle: Boolean
        get() = false
}
