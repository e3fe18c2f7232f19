/*
 * Models a message sender's icon as a member profile, a nullable chat icon, or a shared default.
 */
package circlet.android.domain.chats

import circlet.client.api.TD_MemberProfile

sealed class MessageSenderIcon {
    data class Profile(val value: TD_MemberProfile) : MessageSenderIcon()
    data class ChatIcon(val icon: circlet.m2.ui.ChatIcon?) : MessageSenderIcon()
    object Default : MessageSenderIcon()
}
