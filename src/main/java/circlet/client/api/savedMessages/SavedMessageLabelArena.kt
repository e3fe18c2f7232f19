/*
 * Declares the personal arena for SavedMessageLabel records under its own prefix, with isSingle
 * false.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.PersonalArena

object SavedMessageLabelArena : PersonalArena<SavedMessageLabel> {
    override val prefix: String = "saved-message-label-item-"
    override val isSingle: Boolean
        get() = false
}
