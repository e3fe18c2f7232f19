/*
 * Carries a chat modification made of a message id, a list of view types and an unfurl link. It
 * writes its own equals, hashCode and toString over those three fields.
 */
package circlet.client.api

import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChangeUnfurlViewType(
    val messageId: String,
    val viewTypes: List<UnfurlViewType>,
    val unfurlLink: String
) : ChatModification() {
    override val id: String get() = messageId


    /**
     * Both id and text return messageId, so withText replaces the message id and keeps viewTypes
     * and unfurlLink.
     */
    override val text: String get() = messageId
    override fun withText(newId: String): ChatModification = ChangeUnfurlViewType(newId, viewTypes, unfurlLink)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChangeUnfurlViewType) return false
        if (messageId != other.messageId) return false
        if (unfurlLink != other.unfurlLink) return false
        if (viewTypes != other.viewTypes) return false
        return true
    }

    /**
     * Combines the same three fields that equals compares, using the usual multiplier of 31.
     */
    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + unfurlLink.hashCode()
        result = 31 * result + viewTypes.hashCode()
        return result
    }

    override fun toString(): String =
        "ChangeUnfurlViewType(messageId=$messageId, unfurlLink=$unfurlLink, viewTypes=$viewTypes)"
}
