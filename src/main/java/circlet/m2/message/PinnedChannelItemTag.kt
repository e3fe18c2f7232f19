/*
 * Singleton tag marking a message as pinned via its tag type.
 */
package circlet.m2.message

public object PinnedChannelItemTag : MessageTag {
    override val type: ChatMessageTagType
        get() = ChatMessageTagType.PinnedMessageTag
}
