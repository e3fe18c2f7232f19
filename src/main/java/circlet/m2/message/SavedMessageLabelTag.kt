/*
 * A message tag that binds a saved message to an optional reactive label, reports the
 * SavedMessageTag type, and bases equality and hash on both fields.
 */
package circlet.m2.message

import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageLabel
import runtime.reactive.Property

class SavedMessageLabelTag(val label: Property<SavedMessageLabel>?, val savedMessage: SavedMessage) : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.SavedMessageTag

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SavedMessageLabelTag) return false

        if (label != other.label) return false
        if (savedMessage != other.savedMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // A null label hashes to 0 through Kotlin's nullable hashCode, which matches equals, where
        // two null labels count as equal.
        var result = label.hashCode()
        result = 31 * result + savedMessage.hashCode()
        return result
    }

    override fun toString(): String {
        return "SavedMessageLabelTag(label=$label, savedMessage=$savedMessage)"
    }
}
