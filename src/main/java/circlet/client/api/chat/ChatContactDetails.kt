package circlet.client.api.chat

import circlet.client.api.PrivateFeedColor

import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.MessageInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.client.api.getDisplayName
import circlet.client.api.resolve
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * What a contact in the chat list stands for: a member, a conversation of several members, an
 * application, a thread under a message, or any other channel (Default, told apart by its type
 * prefix).
 */
@ApiSerializable
sealed class ChatContactDetails {
    abstract fun getTitle(context: ContactInfoContext): String

    // The title under the name the chat screens read it by.
    fun displayName(context: ContactInfoContext): String = getTitle(context)

    @ApiSerializable
    data class Profile(val user: Ref<TD_MemberProfile>) : ChatContactDetails() {
        val profile: Ref<TD_MemberProfile> get() = user

        override fun getTitle(context: ContactInfoContext): String =
            user.resolve(context.resolver).getDisplayName()
    }

    @ApiSerializable
    data class Conversation(val users: List<Ref<TD_MemberProfile>>) : ChatContactDetails() {
        /**
         * Names of the other members, sorted; the viewer is left out.
         */
        override fun getTitle(context: ContactInfoContext): String =
            users.filter { it.id != context.me }
                .map { it.resolve(context.resolver).getDisplayName() }
                .sorted()
                .joinToString(", ")
    }

    @ApiSerializable
    data class App(val app: Ref<ES_App>, val name: String?) : ChatContactDetails() {
        override fun getTitle(context: ContactInfoContext): String =
            name ?: app.resolve(context.resolver).name
    }

    @ApiSerializable
    data class Thread(
        val parent: Ref<ChatContactRecord>,
        val message: MessageInfo,
        val lastReply: MessageInfo?,
        val pinned: Boolean?,
        val unread: Boolean?,
        val isMuted: Boolean = false,
        val unreadCount: Int? = null
    ) : ChatContactDetails() {
        val messageInfo: MessageInfo get() = message

        override fun getTitle(context: ContactInfoContext): String = message.text
    }

    /**
     * Any other channel; subtitle holds a picture id, url an icon name, color the icon colour,
     * extraTag a two-part tag shown on a line of its own.
     */
    @ApiSerializable
    data class Default(
        val type: ChannelType,
        val name: String,
        val subtitle: String?,
        val url: String?,
        val access: M2.Access? = null,
        val color: PrivateFeedColor? = null,
        val isMuted: Boolean = false,
        val extraTag: ExtraTag? = null
    ) : ChatContactDetails() {
        override fun getTitle(context: ContactInfoContext): String = name

        @ApiSerializable
        data class ExtraTag(val primary: String, val secondary: String)
    }
}

/**
 * A feed chat is a default contact of the "feed" type, the one that gets the feed icon.
 */
fun ChatContactDetails.isFeed(): Boolean = this is ChatContactDetails.Default && type == "feed"
