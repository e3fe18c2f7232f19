/*
 * Builds the message list for a chat channel that may not exist yet on the server. It starts from
 * a local draft list and later swaps in a server-backed list. createNewChannelMessageList creates
 * one persisted modification queue that both lists share. It exposes whichever list is current
 * through a mutable property and derives the contact record and permissions from it. Either the
 * first message posted to the draft or a channel-record subscription reporting the channel can
 * trigger the swap. A one-shot flag lets the swap happen once, after which the draft's nested
 * lifetime is terminated.
 */
package circlet.m2.channel.drafts

import circlet.client.M2Ex
import circlet.client.api.ChatModification
import circlet.client.api.InitialChannelRef
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.ChannelVisibility
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.DefaultMessageListProvider
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2ChannelMessagesVm
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListInitializer
import circlet.m2.channel.M2MessageListVm
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.contacts2.toContactRef
import circlet.m2.contacts2.ensureChannelRecord
import circlet.m2.openChatArena
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.client.fetchProperty
import circlet.platform.client.resolveOrThrow
import circlet.platform.client.modifications.ModificationQueue
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import libraries.coroutines.extra.makeNestedOrTerminated
import libraries.klogging.KLoggers
import runtime.Ui as UI
import runtime.async.KAtomicBoolean
import runtime.async.backoff
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.awaitMatching
import runtime.reactive.filter
import runtime.reactive.take
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

internal val log = KLoggers.logger("app-state/m2/channel/new/NewChannel")

suspend fun createNewChannelMessageList(
    lifetime: Lifetime,
    client: KCircletClient,
    me: Ref<TD_MemberProfile>,
    mode: M2ChannelMode,
    contact: NewChannelContact,
    container: ChatMessagesContainer,
    workspace: Workspace,
    initialChannelVisibility: ChannelVisibility,
    featureFlagsProvider: FeatureFlagsProvider
): Triple<PropertyImpl<M2MessageListVm>, Property<ChatContactRecord>, ChatPermissionsLiveSupport> {
    // This nested lifetime owns the draft list, the message-count trigger and the subscription;
    // switchToLatest terminates it once the server list has taken over.
    val lifetimeSource = lifetime.makeNestedOrTerminated()
    // Shared with the queue's persistence and cleared after the swap.
    val attachmentsMap = mutableMapOf<String, LoadingAttachment>()
    // The same queue is handed to the draft list and to the server-backed vm, so modifications
    // queued in the draft carry over to the new list.
    val queue = ModificationQueue.createWithRetry<ChatModification>(
        lifetime,
        maybePersistence = ChatModificationSerializer.createPersistence(client, contact.contact.key, attachmentsMap)
    ) {}
    val messageList = NewChannelMessageList(lifetimeSource, me, queue, contact, container)
    val messageListPropertyImpl = PropertyImpl<M2MessageListVm>(messageList)
    val serverMessageListInitialized = KAtomicBoolean(false)
    // Follows the current vm, so the contact record and the permissions built on it switch over
    // when messageListPropertyImpl gets a new value.
    val contactProperty = lifetime.flatMap(messageListPropertyImpl) { vm -> vm.contactRecord }
    val chatPermissionsLiveSupport =
        ChatPermissionsLiveSupport(lifetime, workspace, contactProperty, initialChannelVisibility)

    // Replaces the draft list with a server-backed one once the channel exists
    suspend fun switchToLatest(
        channelRef: Ref<M2ChannelRecord>,
        listInitializer: M2MessageListInitializer = LatestMessagesProvider
    ) {
        // trySet flips the flag from false to true only once, so a second call from the other
        // trigger returns here.
        if (!serverMessageListInitialized.trySet()) {
            return
        }
        if (log.isDebugEnabled) {
            val meProfile = me.resolveOrThrow()
            log.debug("[me=${meProfile.username}] switchToLatest: init channel with listInitializer=${listInitializer::class.simpleName}")
        }

        val vm = M2ChannelMessagesVm.create(
            lifetime,
            client,
            container,
            mode,
            me,
            DefaultMessageListProvider(M2Ex(client.api.asM2()), featureFlagsProvider),
            listInitializer,
            chatPermissionsLiveSupport,
            M2MessageList(hasPrev = false, hasNext = false),
            queue,
            featureFlagsProvider = featureFlagsProvider,
            channelRecord = channelRef.toContactRef(me.id, client.arenaManager).fetchProperty(),
            channelsArena = openChatArena(client, me.id, "")
        )
        // Wait until the server list holds every message that was posted to the draft
        vm.awaitMatching(lifetime, null) {
            // Compares temporary ids: if the draft holds t1 and t2 but the server list only t1, it
            // keeps waiting; once both are present and the list is serverReady and ready, it
            // proceeds.
            val messages = mutableSetOf<String>()
            it.values.mapNotNull { p -> p.temporaryId }.forEach { id -> messages.add(id) }
            val storedMessages =
                messageList.items.value.values.mapNotNull { p -> p.temporaryId }.toSet()

            messages.containsAll(storedMessages) && it.serverReady && it.ready
        }
        if (log.isTraceEnabled) {
            log.trace("Switch to latest: awaited ${vm.value.values.size} message(s) to be ready")
        }
        // The draft's attachments are no longer needed once the server list covers its messages.
        attachmentsMap.clear()
        // Publishing the new vm comes before committing the contact and terminating the draft
        // lifetime.
        messageListPropertyImpl.value = vm
        launchWithLifetime(lifetime, UI) {
            contact.commit()
        }
        // Ends the draft list and both triggers tied to lifetimeSource.
        lifetimeSource.terminate()
    }

    // Fires once, the first time the draft's message count turns positive.
    lifetimeSource.map(messageList.totalMessages) { count -> count > 0 }.filter { it }.take(1).forEach(lifetime) {
        launchWithLifetime(lifetime, UI) {
            val contactRecord = backoff {
                // If the messages were removed again, the block yields null and the elvis return
                // leaves without switching.
                if (messageList.totalMessages.value <= 0)
                    null
                else
                    messageList.contactRecord.value.ensureChannelRecord(client)
            } ?: return@launchWithLifetime
            switchToLatest(contactRecord)
        }
    }

    // The initial subscription result switches at once when it already names a channel, and each
    // later channel ref also calls switchToLatest.
    durableFlux<Ref<M2ChannelRecord>>(
        lifetimeSource,
        client,
        {
            val subscribe =
                M2Ex(client.api.asM2()).subscribeToChannelRecord(it, contact.contact.key)
            val channelRef = subscribe.initial.channel
            channelRef?.let { ref -> switchToLatest(ref) }
            subscribe.channel
        }) {
        switchToLatest(it)
    }
    // The first element changes from the draft list to the server vm after the swap.
    return Triple(messageListPropertyImpl, contactProperty, chatPermissionsLiveSupport)
}
