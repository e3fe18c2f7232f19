/*
 * Builds the view model for a thread opened as channel content, exposing the thread's root message
 * as a live message view model. The companion's create resolves the parent message reference,
 * obtains the thread channel VM and a preview, then constructs this class from them. Inside,
 * messageCell fires on every change signal of the parent channel's message container.
 * initialMessageProperty reads that cell, so the root message view model is rebuilt whenever the
 * channel's message list or the root record itself changes.
 */
package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.m2.ChannelsVm
import circlet.m2.M2MessageVm
import circlet.m2.channel.M2ChannelVm
import circlet.m2.message.MessageTagsVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.reactive.PropertyImpl
import runtime.reactive.Property
import runtime.reactive.derived

class M2ChannelContentThreadVM(
    override val lifetime: Lifetime,
    val parentVm: M2ChannelVm,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    val preview: M2ThreadPreviewVm,
    channelsVm: ChannelsVm
) : M2ChannelContentInfo, Lifetimed {

    private val messageTags = parentVm.lazyThree.value

    val rootMessage: Property<ChannelItemRecord> = preview.messageRef.refProperty()

    /**
     * The Unit value never changes; only fire() signals dependents, and the subscription ends with
     * this VM's lifetime.
     */
    private val messageCell = PropertyImpl(Unit).also { cell ->
        parentVm.messagesContainer.changeSignal.forEach({ cell.fire() }, lifetime)
    }

    val initialMessageProperty: Property<M2MessageVm> = derived(false) {
        // re-evaluate whenever the channel's message list changes
        read(messageCell)
        val root = rootMessage.live

        val messageLifetime = this.lifetime.nested()
        val messageContainerVm = parentVm.messagesContainer.toModel(root)
        // Tags are keyed by the temporary id when one is set, else by the server id; a message
        // with no entry gets an empty tag list.
        val messageTagsVm = messageTags.messageToTags(this)[root.temporaryId ?: root.id] ?: emptyList()

        M2MessageVm(
            messageLifetime, parentVm, messageContainerVm, true, false, false, false, false, null, messageTagsVm,
            parentVm.permissions.live, emptyList(), true, true
        )
    }

    companion object {

        suspend fun create(
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            client: KCircletClient,
            me: Ref<TD_MemberProfile>,
            thread: ChatContactDetails.Thread,
            workspace: Workspace
        ): M2ChannelContentThreadVM {
            val threadParentMessageRef = getThreadParentMessageRef(thread, client)
            val threadChannelVm = getOrCreateThreadChannelVm(thread, threadParentMessageRef, lifetime, channelsVm, me, workspace)
            // The preview needs the thread channel's current contact, so it must come after the
            // channel VM lookup; a null preview aborts creation with an IllegalStateException.
            val preview = createThreadPreviewVm(threadParentMessageRef, threadChannelVm.contact.value, lifetime, client, me, true)
                ?: error("Cannot create thread preview VM")

            return M2ChannelContentThreadVM(lifetime, threadChannelVm, client, me, preview, channelsVm)
        }
    }
}
