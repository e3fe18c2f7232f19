/*
 * Builds the M2ChannelVm behind a chat channel, either for a channel that does not exist yet or
 * for an existing contact record. Both paths make the same pieces: a scroll controller, a
 * ChannelVisibility, a message list holder and a chat reader. They then suspend until a readiness
 * flag turns true before they return the VM. createDraftVM wraps a draft record in a
 * NewChannelContact and hands it to buildVm. Every object is created on the builder's single
 * lifetime, so it ends when that lifetime ends.
 */
package circlet.m2.channel

import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.PostponedMessagesVM
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.channelId
import circlet.m2.channel.drafts.createNewChannelMessageList
import circlet.m2.openChatArena
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import circlet.platform.client.property
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.awaitTrue
import runtime.reactive.immutable
import libraries.klogging.KLoggers

private val logger = KLoggers.createLoggerFromName { "ChannelVmBuilder" }

/**
 * The nullable messageListProvider is replaced in createChannelVM by a DefaultMessageListProvider
 * built from m2Api and featureFlags. postponedMessages is passed to every VM as given, null
 * included.
 */
class ChannelVmBuilderImpl(
    private val m2Api: M2,
    private val channelsVm: ChannelsVm,
    private val mode: M2ChannelMode,
    private val postponedMessages: PostponedMessagesVM?,
    private val messageListProvider: M2MessageListProvider?,
    private val me: Ref<TD_MemberProfile>,
    private val workspace: Workspace,
    private val lifetime: Lifetime,
    private val featureFlags: FeatureFlagsProvider
) : ChannelVmBuilder {

    /**
     * Builds the VM for a NewChannelContact. createNewChannelMessageList returns a triple: the
     * first element feeds the message list holder and the second goes to the chat reader. The
     * third is the object this method awaits, and it takes the VM argument that createChannelVM
     * fills with its permissions support.
     */
    override suspend fun buildVm(
        contact: NewChannelContact
    ): M2ChannelVm {
        val scrollableController = ChatScrollableController(lifetime, ChatScrollableMode.ScrollToBottom, contact.contact)
        val newChannelVisibility = ChannelVisibility(lifetime)
        // The key is null because a new channel has no channel id yet, unlike createChannelVM,
        // which looks up by id.
        val cm = channelsVm.allChatMessages.lookup(lifetime, null)
        val readyToSendProperty = createNewChannelMessageList(
            lifetime = lifetime,
            client = channelsVm.client,
            me = me,
            mode = mode,
            contact = contact,
            container = cm,
            workspace = workspace,
            initialChannelVisibility = newChannelVisibility,
            featureFlagsProvider = channelsVm.featureFlags
        )

        val messageListHolder =
            M2MessageListHolderImpl(
                scrollableController,
                readyToSendProperty.first,
                lifetime
            )
        // This arena is only used by the chat reader. createChannelVM instead shares its arena
        // with the message list VM too.
        val arena = openChatArena(channelsVm.client, me.id, "M2Reader")
        val chatReader = M2ReaderVm.createChatReader(
            newChannelVisibility,
            scrollableController,
            messageListHolder,
            me,
            arena,
            channelsVm.client,
            lifetime,
            readyToSendProperty.second
        )
        // The method suspends here until the triple's third element reports ready. The VM is never
        // returned before that point.
        readyToSendProperty.third.ready.awaitTrue(lifetime)

        return M2ChannelVm(
            channelsVm,
            lifetime,
            channelsVm.client,
            me,
            chatReader,
            mode,
            scrollableController,
            newChannelVisibility,
            channelsVm.drafts.get(contact.contact, lifetime),
            messageListHolder,
            workspace,
            cm,
            readyToSendProperty.third,
            postponedMessages
        )
    }

    /**
     * Builds the VM for an existing contact record. The messageListInitializer reaches the message
     * list VM and, when the mode sets no scroll mode, the scroll controller too.
     */
    suspend fun createChannelVM(
        contact: ChatContactRecord,
        messageListInitializer: M2MessageListInitializer
    ): M2ChannelVm {
        // Self-identified contacts are rejected with IllegalArgumentException before any object is
        // created.
        require(!contact.isSelfIdentified())
        logger.debug { "Create channel vm for ${contact.key}" }

        // The contact's arena is resolved before a live property is made from the record.
        channelsVm.client.arenaManager.resolveArena(contact.arenaId)

        val channelProperty = contact.property<ChatContactRecord>(channelsVm.client)

        // When the mode defines a scroll mode, that mode is used with the record, and the
        // initializer is not passed. Otherwise the controller scrolls to bottom, keyed by
        // contact.key, and uses the initializer.
        val scrollableController =
            mode.scrollableMode?.let { mode ->
                ChatScrollableController(lifetime, mode, contact)
            } ?: ChatScrollableController(
                lifetime,
                ChatScrollableMode.ScrollToBottom,
                contact.key,
                messageListInitializer
            )

        val visibility = ChannelVisibility(lifetime)
        val permissionsSupport =
            ChatPermissionsLiveSupport(
                lifetime,
                workspace,
                channelProperty,
                visibility
            )

        val arena = openChatArena(channelsVm.client, me.id, "channelVmBuilder")

        // Throws if the contact has no channel id; the id selects which message container is
        // shared with the message list and the returned VM.
        val key = contact.channelId()!!
        val cm = channelsVm.allChatMessages.lookup(lifetime, key)
        // Refresh permissions whenever the messages container signals a change
        cm.changeSignal.subscribe({
            permissionsSupport.flux.value?.invalidate()
        }, lifetime)

        // This local shadows the nullable field. A fresh default provider is created on each call
        // when none was injected.
        val messageListProvider =
            messageListProvider ?: DefaultMessageListProvider(
                m2Api,
                featureFlags
            )

        val messageListVm =
            M2ChannelMessagesVm.create(
                lifetime,
                channelsVm.client,
                cm,
                mode,
                me,
                messageListProvider,
                initializer = messageListInitializer,
                permissionsLiveSupport = permissionsSupport,
                m2 = m2Api,
                featureFlagsProvider = channelsVm.featureFlags,
                channelRecord = channelProperty,
                channelsArena = arena
            )

        // The holder gets an immutable view of the message list VM.
        val immutableMessageList = messageListVm.immutable()

        val messageListHolder = M2MessageListHolderImpl(scrollableController, immutableMessageList, lifetime)
        // The reader reads the live channelProperty, not the record snapshot passed in.
        val chatReader = M2ReaderVm.createChatReader(
            visibility,
            scrollableController,
            messageListHolder,
            me,
            arena,
            channelsVm.client,
            lifetime,
            channelProperty
        )
        // The method returns only after the permissions support reports ready. That readiness is
        // tied to the channel property and visibility created above.
        permissionsSupport.ready.awaitTrue(lifetime)

        return M2ChannelVm(
            channelsVm,
            lifetime,
            channelsVm.client,
            me,
            chatReader,
            mode,
            scrollableController,
            visibility,
            channelsVm.drafts.get(contact, lifetime),
            messageListHolder,
            workspace,
            cm,
            permissionsSupport,
            postponedMessages
        )
    }

    /**
     * Builds a VM for the draft contact of a channel that does not exist yet; nothing persists the
     * draft until a channel is created.
     */
    suspend fun createDraftVM(draft: ChatContactRecord): M2ChannelVm {
        // A fresh contact-info context and arena are opened for each draft. They are not shared
        // with earlier VMs.
        val ci = ContactInfoContext(channelsVm.client.arenaManager, me.id, false)
        val arena = openChatArena(channelsVm.client, me.id, "createDraft")
        val contact =
            NewChannelContact(
                contact = draft,
                context = ci,
                chatContactsArena = arena,
                persistence = null
            )
        // From here on, draft handling is the same as for any new-channel contact.
        return buildVm(contact)
    }
}
