/*
 * A serializable chat modification that edits a message identified by id. It carries new text,
 * optional attachments and mentions, and a pending flag. Mentions are marked NotHttpApi. Equality
 * comes from the data class, while hashCode and toString are written by hand over the same five
 * properties.
 */
package circlet.client.api

import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EditMessage(
    val pending: Boolean?,
    override val text: String,
    override val id: String,
    val attachments: List<Attachment>?,
    @NotHttpApi
    val mentions: List<EntityMention>?
) : ChatModification() {
    /**
     * An alias that always returns id.
     */
    val recordId: String
        get() = id

    /**
     * Despite its name, this keeps the current text and swaps only the id for newId; every other
     * field is copied unchanged.
     */
    override fun withText(newId: String): ChatModification {
        return EditMessage(pending, text, newId, attachments, mentions)
    }

    // Text and id come first, pending after the attachments
    override fun hashCode(): Int {
        // Uses the same five properties as data-class equality, so equal instances still hash
        // equally; a null field adds 0.
        var result = text.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (pending?.hashCode() ?: 0)
        result = 31 * result + (mentions?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists the fields in the same order as hashCode, not in constructor order.
     */
    override fun toString(): String =
        "EditMessage(text=$text, id=$id, attachments=$attachments, pending=$pending, mentions=$mentions)"
}
