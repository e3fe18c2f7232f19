/*
 * Lists every kind of tag a message can carry; each MessageTag reports one of these.
 */
package circlet.m2.message

enum class ChatMessageTagType {
    AppTag,
    ExternalUserTag,
    PinnedMessageTag,
    TodoTag,
    SavedMessageTag,
    ResolvableTag,
    IssueTag,
    ExternalIssueTag,
}
