/*
 * Declares the extension arena for SavedMessageDetails, with SavedMessageArena as its parent, its
 * own prefix and isSingle false.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object SavedMessageDetailsArena : ExtArena<SavedMessageDetails> {
    override val parent: Arena<*>
        get() = SavedMessageArena
    override val prefix: String = "saved-message-details-item-"
    override val isSingle: Boolean
        get() = false
}
