/*
 * One shared instance serves as the tag of type ExternalUserTag wherever it is used.
 */
package circlet.m2.message

object ExternalTag : MessageTag {
    override val type: ChatMessageTagType = ChatMessageTagType.ExternalUserTag
}
