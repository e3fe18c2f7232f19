/*
 * Pairs a mention row's message view model with its contact, the pieces used to show the contact
 * name, and whether it is collapsed.
 */
package circlet.m2.mentions

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.preview.RichStringItem

data class MessageInContextVM(
    val message: MentionFolderMessageVm,
    val contact: ChatContactRecord,
    val firstAfterLimit: Boolean?,
    val contactNamePrefix: String?,
    val contactName: List<RichStringItem>,
    val collapsed: Boolean
)
