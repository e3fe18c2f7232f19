/*
 * Serializable record that holds a nullable list of references to emoji reactions for one item,
 * identified by id and arenaId. Its inherited name properties reuse constructor fields. Equality,
 * hashing and toString all cover the same four fields.
 */
package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class AllReactionsToItemRecord(override val id: String,
                               override val arenaId: String,
                               override val temporaryId: String?,
                               val emojiReactions: List<Ref<EmojiReactionRecord>>?) : ARecord {
    /**
     * Always false, so a record of this type never reports itself as deleted.
     */
    override val isDeleted: Boolean
        get() = false
    override val optionalName: String?
        get() = temporaryId
    override val typeName: String
        get() = arenaId

    override fun toString(): String {
        return "AllReactionsToItemRecord(id=$id, arenaId=$arenaId, emojiReactions=$emojiReactions, temporaryId=$temporaryId)"
    }

    /**
     * Two records are equal only when id, arenaId, emojiReactions and temporaryId all match; the
     * list is compared through its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AllReactionsToItemRecord) return false

        if (id != other.id) return false
        if (arenaId != other.arenaId) return false
        if (emojiReactions != other.emojiReactions) return false
        if (temporaryId != other.temporaryId) return false
        return true
    }

    /**
     * Hashes the same fields that equals checks, so equal records get equal hashes; a null list or
     * temporaryId adds 0 at its step.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + arenaId.hashCode()
        result = 31 * result + (emojiReactions?.hashCode() ?: 0)
        result = 31 * result + (temporaryId?.hashCode() ?: 0)
        return result
    }
}
