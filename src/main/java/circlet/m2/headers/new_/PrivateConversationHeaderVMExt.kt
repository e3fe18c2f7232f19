/*
 * Supplies the default header for a private conversation channel, whose visibility follows the
 * headerCollapsed flag. Permissions, the channel record, the contact and the client come from the
 * context when the object is constructed. The contact's channel id is fixed once into title. Both
 * suspend actions assert a permission, check that the channel record holds private-conversation
 * content, and then send the change through M2Ex using that id.
 */
package circlet.m2.headers.new_

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.getDisplayName
import circlet.client.api.impl.asM2
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.assertAllowed
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.immutable
import runtime.reactive.mutableProperty
import runtime.reactive.property.mapForNotNull

class PrivateConversationHeaderVMExt(
    context: ChannelHeaderVMExtContext
) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    override val isDefault: Boolean get() = true

    /**
     * The header's visibility is the mutable headerCollapsed flag, which starts as true.
     */
    override val visibleProperty: Property<Boolean> get() = headerCollapsed

    override val isTitleEditable: Boolean get() = true

    override val isSearchEnabled: Boolean get() = true

    override val isMuted: Boolean get() = true

    /**
     * This is nullable, and every check and assertion below goes through ?., so when no
     * permissions object is given none of them runs.
     */
    private val permissions: ChatPermissions? = context.permissions

    val headerCollapsed = mutableProperty(true)

    init {
        immutable(true)
    }

    private val subject = mapForNotNull(context.content) { _, content ->
        (content as? M2PrivateConversationChannelContent)?.subject
    }

    private val invitingMembers = mapForNotNull(context.content) { _, content ->
        (content as? M2PrivateConversationChannelContent)?.members
            ?.sortedBy { it.resolveOrThrow().getDisplayName() }
    }

    /**
     * channel and contact are the context's own properties; the actions read their current value
     * at the moment they run.
     */
    val channel : Property<M2ChannelRecord?> = context.record

    val contact: Property<ChatContactRecord?> = context.contact
    private val client: KCircletClient = context.client

    /**
     * Evaluated once at construction; the !! throws NullPointerException when the contact has no channel id,
     * and this key is then used as the channel id for member and title updates.
     */
    val title = channelIdOrNull(contact.value!!)!!

    init {
        // Both checks run at construction for the channel itself, not its threads, as the later
        // assertions do.
        permissions?.checkPermission(ChannelAction.AddParticipants, isThread = false)
        permissions?.checkPermission(ChannelAction.RemoveParticipants, isThread = false)
    }

    /**
     * Asserts AddParticipants for the channel and returns without a request when the record's
     * contact ext is not private-conversation content. Otherwise it adds the members, by id, to
     * the channel keyed by title.
     */
    private suspend fun invite(members: List<TD_MemberProfile>) {
        permissions?.assertAllowed(ChannelAction.AddParticipants, isThread = false)
        channel.value?.contact?.ext as? M2PrivateConversationChannelContent ?: return
        InviteAction().invoke()

        // A new M2Ex wraps the client's API service on each call, so nothing is kept between
        // calls.
        val ex = M2Ex(client.apiService.asM2())
        ex.addChannelMembers(title, members.map { it.id })
    }

    /**
     * Asserts UpdateChannelInfo, then returns early when the record has no private-conversation
     * content or the current subject already equals the new one. An unchanged subject therefore
     * sends no request.
     */
    private suspend fun updateSubject(subject: String) {
        permissions?.assertAllowed(ChannelAction.UpdateChannelInfo, isThread = false)
        val content = channel.value?.contact?.ext as? M2PrivateConversationChannelContent ?: return
        if (content.subject == subject) return
        UpdateSubjectAction().invoke()

        val ex = M2Ex(client.apiService.asM2())
        // Unlike addChannelMembers, which takes title directly, updateChannelTitle needs the id
        // wrapped as ChannelIdentifier.Id.
        ex.updateChannelTitle(ChannelIdentifier.Id(title), subject)
    }

    private class TitleFunction : Function3<Lifetimed, @ParameterName(name = "me") TD_MemberProfile, @ParameterName(name = "members") List<TD_MemberProfile>?, String> {
        fun fail() : Nothing = throw NullPointerException()

        override fun invoke(
            lifetimed: Lifetimed,
            me: TD_MemberProfile,
            members: List<TD_MemberProfile>?
        ): String {
            if (members != null) {
                fail()
            }
            return "Abandoned conversation"
        }
    }

    private class InviteAction : Function0<Unit> {
        override operator fun invoke(): Unit = fail()

        fun fail(): Nothing = throw NullPointerException()
    }

    private class UpdateSubjectAction : Function0<Unit> {
        override operator fun invoke(): Unit = fail()

        fun fail(): Nothing = throw NullPointerException()
    }

}
