/*
 * Keeps the view model of one chat channel: it follows whichever message list the holder currently
 * shows, and derives the contact, channel, bridge, header, invite, join and typing state from it.
 * Contact records flow from the current list into the bridge property, then into contactInfo and
 * contentInfo, which feed the header and the lazily built invite and join view models. A reaction
 * rebuilds the message view models whenever the list, permissions or tags change, and several
 * triggers re-fire messagesVm so subscribers read it again. Actions such as send, edit, delete and
 * jump read listVm().value at call time and queue their changes on that list. Reader calls are
 * forwarded to readerVm.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.Attachment
import circlet.client.api.ChannelAction
import circlet.client.api.AttachmentIn
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatArena
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContactThread
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2ChannelContentThread
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.NewMessage
import circlet.client.api.NotificationDefaults
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.client.api.mc.ChatMessage
import circlet.client.api.mc.MCButton
import circlet.m2.ChannelsVm
import circlet.m2.M2ChannelMode
import circlet.m2.M2MessageVm
import circlet.m2.M2MessagesVm
import circlet.m2.PostponedMessagesVM
import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.message.MessageTagsVM
import circlet.m2.TypingVm
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.contacts2.log as chatContactsLog
import circlet.m2.contacts2.threadChannelRef
import circlet.m2.threads.parentMessageRef
import circlet.m2.threads.createThreadPreview
import circlet.m2.headers.new_.ChannelHeaderVM
import circlet.m2.mc.MCButtonVM
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.m2.permissions.hasPrivateAccess
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.arenaId
import circlet.platform.client.KCircletClient
import circlet.platform.client.toExtRef
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import libraries.io.random.Random
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.Maybe
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.cellProperty
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.changes
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.nullProperty
import runtime.reactive.forEach
import runtime.reactive.keepLoaded
import runtime.reactive.propertyFrom
import runtime.reactive.reaction
import runtime.reactive.valueChanges
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.flatMapLoading
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.property.withPrevious
import libraries.klogging.KLoggers

private val log = KLoggers.logger("app-state/m2/channel/M2ChannelVm")

/**
 * Implements M2ReaderVm by delegating to readerVm, and also overrides several reader methods that
 * forward to the same object; the holder argument is kept only through its read-only interface.
 */
class M2ChannelVm(
    val channelsVm: ChannelsVm,
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val readerVm: M2ReaderVm,
    val mode: M2ChannelMode,
    val scrollController: ChatScrollableController,
    val visibility: ChannelVisibility,
    val draftContainer: M2DraftContainer,
    messageListHolder: M2MessageListHolderImpl,
    val workspace: Workspace,
    val messagesContainer: ChatMessagesContainer,
    val permissions: ChatPermissionsLiveSupport,
    postponedMessagesVm: PostponedMessagesVM?
) : Lifetimed, M2ReaderVm by readerVm {
    // Exposed as the read-only M2MessageListHolder, so outside code can read currentMessageList
    // but cannot switch lists through this VM.
    val messageListHolder: M2MessageListHolder = messageListHolder

    /** The list the channel shows now: its own list or a filtered view of it. */
    val messageListVm: Property<M2MessageListVm>
        get() = messageListHolder.currentMessageList

    // Seeded from the current list's ready flag at construction, then kept in step by the reaction
    // in the later init block; sendMessage and postponeMessage both check it and throw
    // IllegalStateException while it is false.
    val ready = PropertyImpl(listVm().value.value.ready)

    // The container's own draft property; sendMessage and postponeMessage clear it through
    // draftContainer.reset() once their message is handed off.
    val draft: MutableProperty<MessageDraft?> = draftContainer.draft

    // Both key and channelId follow the current list: flatMap moves to the new list's
    // contactRecord when the holder switches lists, so they never keep an old list's contact.
    val key = map(flatMap(listVm()) { it.contactRecord }) { it.key }
    val channelId = map(flatMap(listVm()) { it.contactRecord }) { channelIdOrNull(it) }

    val channel: Property<M2ChannelRecord?> = flatMap(listVm()) { it.channelRecord }

    override val contact: Property<ChatContactRecord> = flatMap(listVm()) { it.contactRecord }

    // Built on first access and bound to this VM's lifetime, reusing the contact and channelId
    // properties above.
    val contactVm by lazy {
        M2ChannelContactVm(lifetime, client, contact, channelId)
    }

    // Uses the workspace-wide postponed messages when no postponed messages VM was passed to the
    // constructor.
    val postponedMessages by lazy {
        when (postponedMessagesVm) {
            null -> workspace.chat.postponedMessages
            else -> postponedMessagesVm
        }
    }

    /** This channel's postponed messages, none without a postponed messages view model. */
    val lazyTwo: Lazy<PostponedChannelMessagesVm?> = lazy(PostponedChannelFactory(postponedMessagesVm, this))

    /** The tags of the messages this channel shows. */
    val lazyThree: Lazy<MessageTagsVM> = lazy(MessageTagsFactory(this))

    // Bridge built from the contact record the message list already holds
    val initialBridge: ChatContactBridgeRecord = run {
        // Reads the contact record synchronously, so the bridge and contactInfo have a value from
        // the first read, before the contact property emits anything.
        val contactRecord = listVm().value.contactRecord.value
        if (chatContactsLog.isTraceEnabled) {
            chatContactsLog.trace("optimistic bridge for record ${contactRecord.key}")
        }
        val contactDetails = contactRecord.details

        // Thread details give a contact thread only when the parent message resolves to a thread
        // channel ref; App gives an application entry and Profile a member entry with its
        // membership ext ref. Any other kind gives null.
        val contactInfo: M2ChannelContactInfo? = when (contactDetails) {
            is ChatContactDetails.Thread -> {
                // When threadChannelRef returns null, the thread gets no contact info, and
                // threadInfo below is null for the same reason.
                val parentMsg = contactDetails.parentMessageRef(client).resolve().threadChannelRef(client)
                if (parentMsg != null) {
                    val te = contactDetails.messageInfo
                    M2ChannelContactThread(parentMsg, te.text, te.id, te.author, te.attachments)
                } else {
                    null
                }
            }
            is ChatContactDetails.App -> {
                M2ChannelContentApplication(contactDetails.app, NotificationDefaults.application)
            }
            is ChatContactDetails.Profile -> {
                M2ChannelContentMember(
                    contactDetails.profile,
                    NotificationDefaults.member,
                    contactDetails.profile.toExtRef(ProfileMembershipRecord::class)
                )
            }
            else -> null
        }
        // Only thread contacts get separate content info. It is used only when contactInfo is not
        // itself an M2ChannelContentInfo.
        val threadInfo: M2ChannelContentThread? = if (contactDetails is ChatContactDetails.Thread) {
            val parentMsg = contactDetails.parentMessageRef(client).resolve().threadChannelRef(client)
            if (parentMsg != null) {
                M2ChannelContentThread(
                    Ref(contactDetails.messageInfo.id, arenaId(ChatArena, parentMsg.id), client.arenaManager),
                    parentMsg
                )
            } else {
                null
            }
        } else {
            null
        }

        // The cast picks contactInfo as content info when its runtime type also implements
        // M2ChannelContentInfo; otherwise threadInfo, which is null for any contact that is not a
        // thread. The record's arena id is built from ChatContactBridgeArena and the contact id.
        ChatContactBridgeRecord(
            contactRecord.id,
            false,
            contactRecord.id,
            contactInfo,
            (contactInfo as? M2ChannelContentInfo) ?: threadInfo,
            arenaId(ChatContactBridgeArena, contactRecord.id)
        )
    }

    // Starts from initialBridge and is replaced each time contact emits. The record is rebuilt
    // from the new details by the same rules as initialBridge, but thread content info is set in
    // the same branch.
    val bridge = PropertyImpl(ChatContactBridgeWrapper(initialBridge, false))
        .also { pulsedBridge ->
            contact.forEach(lifetime) { newRecordBackend ->
                var newContactInfo: M2ChannelContactInfo? = null
                // Both stay null for an unmatched details kind and for a thread whose parent
                // channel ref is null, so the bridge then carries no contact info.
                var newContentInfo: M2ChannelContentInfo? = null

                when (val newContactDetails = newRecordBackend.details) {
                    is ChatContactDetails.Thread -> {
                        val parentMsg = newContactDetails.parentMessageRef(client).resolve().threadChannelRef(client)
                        if (parentMsg != null) {
                            val tr = newContactDetails.messageInfo
                            newContactInfo = M2ChannelContactThread(parentMsg, tr.text, tr.id, tr.author, tr.attachments)
                            newContentInfo = M2ChannelContentThread(
                                Ref(tr.id, arenaId(ChatArena, parentMsg.id), client.arenaManager),
                                parentMsg
                            )
                        }
                    }
                    is ChatContactDetails.App -> {
                        newContactInfo = M2ChannelContentApplication(newContactDetails.app, NotificationDefaults.application)
                    }
                    is ChatContactDetails.Profile -> {
                        newContactInfo = M2ChannelContentMember(
                            newContactDetails.profile,
                            NotificationDefaults.member,
                            newContactDetails.profile.toExtRef(ProfileMembershipRecord::class)
                        )
                    }
                    else -> {}
                }

                val newContactMeta = ChatContactBridgeRecord(
                    newRecordBackend.id,
                    false,
                    newRecordBackend.id,
                    newContactInfo,
                    (newContactInfo as? M2ChannelContentInfo) ?: newContentInfo,
                    arenaId(ChatContactBridgeArena, newRecordBackend.id)
                )
                // Each new wrapper reaches the bridge subscription in the last init block, which
                // re-fires messagesVm.
                pulsedBridge.value = ChatContactBridgeWrapper(newContactMeta, false)
            }
            // the server's bridge record of each contact (a review feed's, for one) follows the local one
            forEach(contact, BridgeContactHandler(this, pulsedBridge))
        }

    val contactInfo = map(bridge) { it.record.contactInfo }

    // Begins with the initial bridge's content info and the flag false; every record later read
    // from bridge yields the flag true. This lets consumers such as the header tell the seed from
    // a derived value.
    val contentInfoWrapper = mapInit(
        derived(false) { bridge.live.record },
        ContentInfoWrapper(initialBridge.contentInfo, false)
    ) { record -> ContentInfoWrapper(record.contentInfo, true) }

    val contentInfo = map(contentInfoWrapper) { it.contentInfo }

    // True only when contact info exists and is not a thread. For example, an App contact gives
    // true, while a Thread contact or an unmatched kind gives false; postponeMessage checks this
    // first.
    val supportPostponedMessages = map(contactInfo) { it != null && it !is M2ChannelContactThread }

    init {
        SequentialLifetimes(lifetime)
    }

    // The header shares this VM's channel, contact info, contact and content info wrapper,
    // receives nullProperty in one slot, and also gets this VM itself.
    val header = ChannelHeaderVM(
        lifetime,
        workspace,
        channel,
        contactInfo,
        contact,
        contentInfoWrapper,
        nullProperty,
        this,
    )

    // Null while contactInfo is null. Otherwise it is recomputed on every contactInfo change by a
    // RelatedProjectResolver built over this VM and called with it and the contact info.
    val relatedProject = mapInit(contactInfo, null) { contact ->
        contact?.let { RelatedProjectResolver(this@M2ChannelVm)(this@M2ChannelVm, it) }
    }

    val localInviteVm by lazy {
        M2ChannelLocalInviteVm(lifetime, client, channelId, contactInfo)
    }

    // False until the permissions have a current value; after that it is recomputed from
    // permissions.current each time it changes.
    val hasPrivateAccess: Property<Boolean> = cellProperty(false) { permissions.current.live.hasPrivateAccess }

    // Built lazily on first access and given ready, so it can observe when the current list
    // becomes ready.
    val globalInviteVm by lazy {
        M2ChannelGlobalInviteVmImpl(
            lifetime,
            client,
            channelId,
            ready,
            contactInfo,
            contact,
            workspace,
            permissions
        )
    }

    val joinInvitationVm by lazy {
        M2JoinInvitationVmImpl(
            lifetime,
            workspace,
            contactInfo,
            ready,
        )
    }

    val joinVm by lazy {
        M2ChannelJoinVm(
            lifetime, client, workspace, channelId, contactInfo, contentInfo
        )
    }

    // Starts as an empty M2MessagesVm and is replaced by the message-building reaction below;
    // fire() re-notifies subscribers without changing the value.
    val messagesVm = PropertyImpl(M2MessagesVm())

    // loading starts at null and totalMessages at 0 until the current list supplies values, and
    // both switch with the list.
    val loading = flatMapInit(listVm(), null) { it.loading }

    val totalMessages = flatMapInit(listVm(), 0) { it.totalMessages }
    // False only while the bridge describes a thread contact, so a thread channel offers no
    // further threads.
    val canHaveThreads = map(bridge) { it.record.contactInfo !is M2ChannelContactThread }
    val highlightedMessage = PropertyImpl<String?>(null)

    init {
        // Clears the highlight when its id is no longer among the built message VMs, for example
        // after a list switch or when an item is archived and left out.
        messagesVm.forEach(lifetime) { messages ->
            if (messages.messages.none { it.message.id == highlightedMessage.value }) {
                highlightedMessage.value = null
            }
        }
    }

    init {
        // The message VMs of the shown list, built as M2PinnedMessagesVm builds its own: a new list
        // (or another list chosen), new permissions or new tags build them afresh, and the VMs of
        // the previous build end with its lifetime. Deleted (archived) messages are left out, as there.
        val messageLifetimes = SequentialLifetimes(lifetime)
        // Taking lazyThree's value here creates the tags VM before the first reaction run reads
        // messageToTags.
        val messageTags = lazyThree.value
        // The reaction reads the current list, the permissions and the tag map as live values, so
        // a change to any of them runs the whole build again.
        reaction {
            val list = listVm().live.live
            val chatPermissions = permissions.live
            val messageToTags = messageTags.messageToTags(this)
            // next() ends the previous build's lifetime before the new VMs are created, so old
            // message VMs and their thread previews stop with it.
            val messagesLifetime = messageLifetimes.next()
            // canSend is true when no permissions are loaded or the check result is null. Pending
            // items get no thread preview, and items without tags get an empty list.
            val toMessageVm = { model: ChannelItemModel ->
                M2MessageVm(
                    messagesLifetime, this@M2ChannelVm, model,
                    canSend = chatPermissions?.checkPermission(ChannelAction.SendMessages, false)?.isPermitted ?: true,
                    isCompact = false, hasReactions = model.reactions != null, isThreadRoot = false, isMuted = false,
                    threadPreview = if (model.isPending) null else createThreadPreview(model.toArenaRef(client.arenaManager), contact.value, messagesLifetime, client, me),
                    tags = messageToTags[model.itemId].orEmpty(), permissions = chatPermissions, canEdit = false
                )
            }
            // For list values [a, b (archived), c], the result holds VMs for a and c only. hasNext
            // and hasPrev are copied from the list, and the list's model, when present, is mapped
            // with the same builder.
            messagesVm.value = M2MessagesVm(list.values.filterNot { it.archived }.map(toMessageVm), list.hasNext, list.hasPrev, list.model?.let(toMessageVm))
        }
    }

    val visible = visibility.isVisible

    // Each recompute of typingVm ends the lifetime of the previous TypingVm.
    private val typingLifetimes = SequentialLifetimes(lifetime)

    // A TypingVm exists only while the channel is visible and has a channel id. For example,
    // hiding the channel ends the current TypingVm and yields null.
    val typingVm = map(channelId, visible) { id, isVisible ->
        val typingLifetime = typingLifetimes.next()
        if (isVisible && id != null) TypingVm(typingLifetime, client, id) else null
    }

    // Built on first access with the shared draft, so input edits and sendMessage's reset act on
    // the same draft property.
    val inputVm by lazy {
        M2ChannelInputVm(lifetime, client, channelId, draft)
    }

    init {
        // Keeps ready equal to the current list's ready flag, including after the holder switches
        // lists.
        reaction {
            ready.value = listVm().live.live.ready
        }
    }

    /**
     * Button VMs of messages, by message id.
     */
    val buttonsForMessages = LinkedHashMap<String, MCButtonsForMessage>()

    init {
        // Registers this VM with its draft container.
        draftContainer.channelVms.add(this)
        if (log.isDebugEnabled) {
            val contactKey = contact.value.key
            val contactInfoType = bridge.value.record.contactInfo?.let { it::class.simpleName }
            log.debug(
                "launch channelVm($contactKey) with initialListSize=${mode.initialSize}" +
                    " loadMoreSize=${mode.loadMoreSize}, messages.value.contact=$contactInfoType"
            )
        }
        // Any bridge change re-fires messagesVm, so views re-read the messages along with the new
        // contact info.
        bridge.subscribe({ messagesVm.fire() }, lifetime)
        // Re-fires each time the channel is both visible and ready at once.
        cellProperty(true) {
            if (visible.live && ready.live) messagesVm.fire()
        }
        var visibleSince: Long? = null
        visibility.isActive.forEach(lifetime) { active ->
            visibleSince = if (active) System.currentTimeMillis() else null
        }
        var wasOpened = false
        // wasOpened turns true once the opened channel changes to this channel's current id, and
        // it is never reset. Becoming visible before that first opening fires nothing.
        channelsVm.openedChannel.changes()
            .filter { it == channelId.value }
            .subscribe({ wasOpened = true }, lifetime)
        visible.filter { it }
            .subscribe({ if (wasOpened) messagesVm.fire() }, lifetime)
        // True only on the step from no permissions to some. For example, null to X gives true and
        // fires, while X to Y gives false.
        val regainedPermissions = map(withPrevious(permissions)) { (previous, current) ->
            previous == null && current != null
        }
        reaction {
            if (regainedPermissions.live) messagesVm.fire()
        }
        // Keeps the loading property from AdditionalVmMapper loaded for this VM's lifetime;
        // flatMapLoading flattens the nested loading value.
        keepLoaded(
            lifetime,
            derivedLoading { AdditionalVmMapper(this@M2ChannelVm)(this) }.flatMapLoading(lifetime) { it }
        )
    }

    // Returns the generated message id, so the caller can match the pending item. The order
    // matters: the ready check and the permission check both run before anything is queued, and
    // the draft is reset only after the message is enqueued on the current list.
    fun sendMessage(
        text: String,
        attachments: List<Attachment>? = null,
        mentions: List<EntityMention>? = null,
        silent: Boolean? = null
    ): String {
        check(ready.value) { "An attempt to send to a channel while it's not ready" }
        permissions.checkSendMessages()
        // A random id made by Random.randomHex(16), and carried inside NewMessage.
        val msgId = Random.randomHex(16)
        val post = NewMessage(
            text,
            msgId,
            attachments,
            silent ?: false,
            draftContainer.tag,
            null,
            mentions,
        )
        listVm().value.enqueueModification(post, true)
        draftContainer.reset()
        return msgId
    }

    // Scrolls to the bottom in every case, but reloads the latest page first only when the current
    // list reports newer messages.
    suspend fun jumpToLatest() {
        if (log.isInfoEnabled) {
            log.info("Jump to latest")
        }
        // only reload when the list has moved away from the latest page (newer messages exist)
        if (listVm().value.value.hasNext) {
            listVm().value.reloadLatest()
        }

        scrollController.scrollTo(ChatScrollableMode.ScrollToBottom, "Jump to latest")
    }

    suspend fun loadNext() {
        if (log.isDebugEnabled) {
            log.debug("[me=${me.resolve().username}] load next...")
        }
        // The finally block reports the timing mark even when loading throws.
        val mark = UserTiming.startMark("\ufe0fMessageList.loadNext")
        try {
            listVm().value.loadNext()
        } finally {
            UserTiming.reportWithoutData(mark)
        }
    }

    suspend fun loadPrev() {
        if (log.isDebugEnabled) {
            log.debug("[me=${me.resolve().username}] ${channelId.value} load prev...")
        }
        // Same timing pattern as loadNext: the mark is reported even if loadPrevious throws.
        val mark = UserTiming.startMark("MessageList.loadPrev")
        try {
            listVm().value.loadPrevious()
        } finally {
            UserTiming.reportWithoutData(mark)
        }
    }

    // Checks only the send permission, not ready, before queuing the edit on the current list.
    fun editMessage(
        silent: Boolean?,
        id: String,
        text: String,
        attachments: List<Attachment>?,
        mentions: List<EntityMention>?
    ) {
        permissions.checkSendMessages()
        listVm().value.enqueueModification(
            EditMessage(silent, text, id, attachments, mentions), true
        )
    }

    /**
     * Finds the item in the currently built message VMs; throws NoSuchElementException if the id
     * is not among them. An original message (one that projects no other item) is deleted directly.
     * Otherwise the original is deleted through its own channel VM, with that channel's
     * write permission checked.
     */
    suspend fun deleteCurrentOrOriginalMessage(itemId: String) {
        val messageVm: M2MessageVm = messagesVm.value.messages.first { it.message.id == itemId }
        val original = messageVm.message.projectedItem
        if (original == null) {
            listVm().value.enqueueModification(DeleteMessage(itemId), true)
            return
        }
        // Read before anything is deleted; it is null when the message has no thread preview or no
        // count yet.
        val replyCount = messageVm.threadPreview?.messageCount?.value
        // When no original channel VM is found, the original is left alone and only the current
        // item may be deleted below.
        val originalChannelVm = messageVm.getOriginalChannel()
        if (originalChannelVm != null) {
            val originalId = original.value.id
            originalChannelVm.permissions.checkSendMessages()
            originalChannelVm.listVm().value.enqueueModification(DeleteMessage(originalId), true)
        }
        // the current message goes too unless its thread still has replies
        if (replyCount in setOf(0, null)) {
            // A null count is treated like zero, so an item whose reply count is unknown is also
            // deleted. For example, 3 replies keep it and 0 or null delete it; this call passes
            // false where the other deletions pass true.
            listVm().value.enqueueModification(DeleteMessage(itemId), false)
        }
    }

    // Calls the M2 API directly instead of the list queue, so no optimistic item is added to the
    // list; the draft is reset only after the call returns.
    suspend fun postponeMessage(
        text: String,
        attachments: List<Attachment>?,
        publishAt: KotlinXDateTime
    ) {
        // Checked before ready, so an unsupported channel kind fails with this message even while
        // loading.
        check(supportPostponedMessages.value) {
            "Postponed messages are not supported for this kind of channel"
        }
        check(ready.value) {
            "An attempt to postpone a message while channel is not ready"
        }
        // Drops loading attachments, then keeps only AttachmentIn; null attachments become an
        // empty list.
        val attachmentsIn = attachments?.filter { it !is LoadingAttachment }?.filterIsInstance<AttachmentIn>()
            ?: emptyList()
        M2Ex(client.api.asM2()).postponeMessage(
            ChannelIdentifier.Id(channelId.value!!), ChatMessage.Text(text), attachmentsIn, publishAt
        )
        draftContainer.reset()
    }

    /**
     * Returns the VM of [mcButton] in [message]; the button VMs of a message are created once and kept
     * until the message is archived.
     */
    fun getMcActionButtonVm(message: ChannelItemModel, mcButton: MCButton): MCButtonVM {
        check(!message.archived) {
            "Trying to create VM for button in archived message"
        }
        // Keyed by message id, so repeated calls for the same message reuse one
        // MCButtonsForMessage and its nested lifetime.
        val buttonsForMessage = buttonsForMessages.getOrPut(message.id) {
            val buttonsLifetime = lifetime.nested()
            // Null updates are filtered out, so an item that disappears from the container pushes
            // nothing to the model.
            val updates = valueChanges(buttonsLifetime, messagesContainer.items, message.id).filterNotNull()
            // getValue throws if the message id is not in the container when the entry is first
            // created.
            val model = propertyFrom(messagesContainer.items.getValue(message.id), buttonsLifetime, updates)
            model.subscribe({ edited ->
                // drop the buttons once the message is archived
                if (edited.archived) {
                    buttonsForMessages.remove(edited.id)
                    // Removing the entry before terminating means a later call builds a fresh
                    // entry, but the archived check above refuses archived messages.
                    buttonsLifetime.terminate()
                }
            }, buttonsLifetime)
            MCButtonsForMessage(client, buttonsLifetime, model)
        }
        // Buttons are looked up in the message's own set; an unknown button throws
        // IllegalStateException.
        return buttonsForMessage.buttonViewModels[mcButton] ?: throw IllegalStateException("Requested button doesn't belong to the message")
    }

    suspend fun removeAttachments(item: ChannelItemModel, isInsideThread: Boolean) {
        // The optimistic copy without attachments updates the shown item before the server
        // answers.
        messagesContainer.applyOptimisticUpdate(
            item.copy(attachments = emptyList())
        )
        // M2 has no call of its own for this: the edit without attachments carries it to the server
        listVm().value.enqueueModification(EditMessage(null, item.text, item.id, emptyList(), item.mentions), true)
    }

    // Forwards to readerVm, as do the other reader overrides below.
    override fun messageListState(): Property<Pair<M2MessageList, Maybe<Long>>> = readerVm.messageListState()

    // Returns the same property as messageListVm; every action reads its value at call time, so it
    // acts on whichever list is current then.
    fun listVm(): Property<M2MessageListVm> = messageListHolder.currentMessageList

    override fun readMessage(message: M2MessageVm, onComplete: (Boolean) -> Unit) = readerVm.readMessage(message, onComplete)

    override fun floatingUnreadIndicator(): Property<FloatingUnreadIndicatorVm> = readerVm.floatingUnreadIndicator()

    override fun readingEnabled(): Property<Boolean> = readerVm.readingEnabled()

    override fun contactRecord(): Property<ChatContactRecord> = readerVm.contactRecord()

    suspend fun jumpTo(itemId: String) {
        // Positions the list at the item by message link, then focuses it when the callback gets a
        // model. A null model causes no scroll.
        listVm().value.scrollToMatching(
            { it.id == itemId },
            MessagesRangePosition.MessageLink(itemId)
        ) { model ->
            val reason = "Jump to ${model?.id}"
            if (model != null) {
                scrollController.scrollTo(ChatScrollableMode.FocusMessage(model.id, false), reason)
            }
        }
        // Fired after the jump so subscribers re-read the messages, which may now come from a
        // different range.
        messagesVm.fire()
    }

    override fun messageFilterReading(): Property<MessageFilterReadingVm> = readerVm.messageFilterReading()

    companion object {
        // By default it builds M2Ex from the channels VM's client API and takes no message list
        // provider or postponed messages VM. It returns a builder, not a channel VM.
        fun builder(
            featureFlags: FeatureFlagsProvider,
            channelsVm: ChannelsVm,
            lifetime: Lifetime,
            me: Ref<TD_MemberProfile>,
            mode: M2ChannelMode,
            m2: M2Ex = M2Ex(channelsVm.client.api.asM2()),
            messageListProvider: M2MessageListProvider? = null,
            workspace: Workspace,
            postponedMessagesVm: PostponedMessagesVM? = null,
        ): ChannelVmBuilderImpl {
            return ChannelVmBuilderImpl(
                m2,
                channelsVm,
                mode,
                postponedMessagesVm,
                messageListProvider,
                me,
                workspace,
                lifetime,
                featureFlags
            )
        }
    }
}
