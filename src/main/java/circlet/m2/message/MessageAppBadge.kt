/*
 * AppTag carrying an application string; as a data class, two badges with equal strings are equal.
 */
package circlet.m2.message

internal data class MessageAppBadge(val application: String) : MessageTag {
    override val type: ChatMessageTagType = ChatMessageTagType.AppTag
}
