/*
 * Identifies a message view by its id and an optional temporary id.
 */
package circlet.android.ui.chat.messageRender.common

data class MessageViewTag(val id: String, val temporaryId: String?)
