/*
 * Builds a paged, searchable list of messages shown in their chat context, loading each batch
 * through batchLoader and dropping thread messages older than the workspace's search history time
 * limit. The DTO list feeds resolved message models to a tags VM, and it feeds createMapped, which
 * keeps one ChatFolderListItemAdapter per message id. Each adapter derives a MessageInContextVM
 * from its DTO, the resolved message and contact, the previous item, the tags and searchText. An
 * adapter keeps the VM it last built so that later re-evaluations reuse its thread preview.
 */
package circlet.m2.mentions

import circlet.client.api.ChannelAction
import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.model
import circlet.m2.contacts.preview.ContactPreview
import circlet.m2.contacts2.XListItemAdapter
import circlet.m2.contacts2.asThreadDetails
import circlet.m2.contacts2.parentRef
import circlet.m2.contacts2.createMapped
import circlet.m2.message.M2MessageVMBase
import circlet.m2.message.MessageTagsVM
import circlet.m2.permissions.ChannelActionStatus
import circlet.m2.permissions.ChatPermissions
import circlet.m2.threads.createThreadPreview
import circlet.platform.api.toEpochMillis
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.platform.client.resolveOrNull
import circlet.platform.client.xFilteredListStateOnFluxBatch
import circlet.platform.client.refProperty
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes
import runtime.reactive.derived
import runtime.reactive.immutableProperty
import runtime.reactive.property.map
import runtime.x.XFilteredListState
import runtime.x.transform

/**
 * searchText is compared with each message's item id to flag the matching message, and pageSize is
 * the page size of the underlying list.
 */
open class ChatFolderVM(
    lifetime: LifetimeSource,
    val workspace: Workspace,
    val searchText: Property<String?>,
    pageSize: Int,
    val batchLoader: suspend (PatternMatcher, BatchInfo) -> Batch<MessageInContextDTO>,
) : Lifetimed {
    override val lifetime: Lifetime = lifetime

    /**
     * Items are keyed by message id. A message marked firstAfterLimit is always kept. Otherwise,
     * with startTime 1000, a thread whose message time is 900 is dropped and one at 1200 is kept,
     * while a non-thread contact falls back to Long.MAX_VALUE and is kept.
     */
    val filteredList = run {
        val client = workspace.client
        // With no chat history limit, 0 keeps every message that passes the first-after-limit check.
        val startTime = workspace.chat.searchHistoryTimeLimit.value?.toEpochMillis() ?: 0L
        // Each batchLoader call runs inside withFullResolve, which lets the filter below resolve
        // contacts with resolveOrThrow.
        xFilteredListStateOnFluxBatch<MessageInContextDTO>(
            lifetime,
            client,
            pageSize,
            keyFn = { it.message.id }
        ) { matcher, batchInfo -> withFullResolve { batchLoader(matcher, batchInfo) } }.transform(
            filter = { list, _ ->
                list.filter { message ->
                    if (message.firstAfterLimit == true) true
                    else {
                        // drop messages from threads last active before the start time
                        val thread = message.contact.resolveOrThrow().details.asThreadDetails()
                        (thread?.message?.time ?: Long.MAX_VALUE) >= startTime
                    }
                }
            })
    }

    /**
     * This is the same property object as filteredList.query, not a copy, so writes go straight to
     * the list's query.
     */
    val filterText: MutableProperty<String> = filteredList.query

    /**
     * Every element's message ref must resolve, or resolveOrThrow throws while this list is
     * mapped.
     */
    private val messages =
        map(filteredList.elements) { list -> list.map { it.message.resolveOrThrow().model() } }

    val tags = MessageTagsVM(lifetime, workspace, null, messages)

    /**
     * Starts as false. A total of -1 gives false, while 0, any other count or null gives true.
     */
    val ready: Property<Boolean> =
        derived(false) {
            val t = read(filteredList.total)
            t == null || t != -1
        }

    /**
     * Each adapter is created with the lifetime createMapped passes for that item.
     */
    val mentions: XFilteredListState<MessageInContextVM> =
        createMapped(filteredList, { it.message.id }) { lt, dto -> ChatFolderListItemAdapter(lt.lifetime, dto) }

    inner class ChatFolderListItemAdapter(
        lifetime: Lifetime,
        initialMessage: MessageInContextDTO
    ) :
        XListItemAdapter<MessageInContextDTO, MessageInContextVM>(lifetime) {

        /**
         * Null until outputItem is first evaluated, then it holds the VM from the latest
         * evaluation.
         */
        var folderMessageVm: MentionFolderMessageVm? = null
        /**
         * This is handed out by mutableItem, so setting a new DTO here re-runs every derived
         * property that reads it.
         */
        val messageDto: PropertyImpl<MessageInContextDTO> = PropertyImpl(initialMessage)

        /**
         * Reading refProperty makes this update both when the DTO changes and when the referenced
         * message record changes.
         */
        val channelModel: Property<ChannelItemModel> = derived(false) {
            val message = read(read(messageDto).message.refProperty())
            message.model()
        }

        val contact: Property<ChatContactRecord> = derived(false) {
            read(read(messageDto).contact.refProperty())
        }

        /**
         * One lifetime from next() is taken each time a thread preview is created.
         */
        val lifetimes = SequentialLifetimes(lifetime)

        /**
         * For the first item prevItem gives null, so prev is null when passed to isNewerThan.
         */
        val newDay: Property<Boolean> = derived(false) {
            val prevVm = read(prevItem)
            val prev = prevVm?.itemValue()?.let { x -> read(x) }?.message?.message
            val cur = read(channelModel)
            M2MessageVMBase.isNewerThan(true, prev, cur)
        }

        /**
         * Re-runs whenever tags, the DTO, contact, channel model, searchText or newDay change, and
         * builds a new MentionFolderMessageVm each time.
         */
        val outputItem: Property<MessageInContextVM> = derived(false) {
            val messageTag = track(tags.messageToTags)
            val messageDto = read(messageDto)
            val contactInfo = read(contact)
            val channelModel = read(channelModel)
            val contextInfo = ContactInfoContext(workspace.client.arenaManager, workspace.serverName, false)
            // The reactions record the message already holds in the arena seeds the new VM's
            // reactions, so they do not start empty.
            val reactions = listOfNotNull(channelModel.reactions?.resolveOrNull())

            // The thread preview of the VM built on the previous evaluation is kept; a new preview
            // is created only while there is none.
            val threadPreview = folderMessageVm?.threadPreview
                ?: createThreadPreview(messageDto.message, contactInfo, lifetimes.next(), workspace.client, workspace.chat.me)

            // Each VM gets its own lifetime nested in the adapter's lifetime.
            val messageVm = MentionFolderMessageVm(
                this.lifetime.nested(),
                threadPreview,
                contactInfo,
                read(searchText) == channelModel.itemId,
                messageDto.firstAfterLimit == true,
                workspace,
                channelModel,
                messageTag[channelModel.itemId] ?: listOf(),
                reactions,
                object : ChatPermissions {
                    // Reaction actions are denied only when the DTO flag is explicitly false, and
                    // null permits them. For any other action, strict with firstAfterLimit not
                    // true gives NotSupported, and a non-strict check gives Permitted.
                    override fun checkPermission(action: ChannelAction, strict: Boolean): ChannelActionStatus {
                        return when {
                            action == ChannelAction.AddReactions ->
                                if (messageDto.canAddReactions == false) ChannelActionStatus.PermissionDenied
                                else ChannelActionStatus.Permitted
                            action == ChannelAction.ViewReactions -> {
                                if (messageDto.canViewReactions == false) ChannelActionStatus.PermissionDenied
                                else ChannelActionStatus.Permitted
                            }
                            strict && messageDto.firstAfterLimit != true -> ChannelActionStatus.NotSupported
                            else -> ChannelActionStatus.Permitted
                        }
                    }
                },
                messageDto.canHaveThreads != false,
                read(newDay)
            )
            // Kept so the next re-evaluation can reuse this VM's thread preview.
            folderMessageVm = messageVm

            // This may be null, and it is passed through unchanged.
            val unread = messageDto.firstAfterLimit
            val string = workspace.serverName
            // This is the resolved parent of a thread contact. It is null for non-thread contacts,
            // which then get a null title.
            val contact = (contactInfo.details as? ChatContactDetails.Thread)?.parent?.resolveOrThrow()
            // A thread under a "user" parent whose profile user id equals serverName gets "Thread
            // in chat with yourself", and any other user parent gets "Thread in chat with". A
            // non-user parent gets "Code discussion in" when the thread contact is "code-disc",
            // and "Thread in" otherwise.
            val title = when {
                contact != null && contact.channelType == "user" -> {
                    val anotherUserProfile = (contact.details as? ChatContactDetails.Profile)?.user?.id

                    if (anotherUserProfile == string) "Thread in chat with yourself"
                    else if (contact.channelType == "user") {
                        "Thread in chat with"
                    } else if (contactInfo.channelType == "code-disc") "Code discussion in"
                    else "Thread in"
                }
                contact != null && contact.channelType == "user" -> {
                    "Thread in chat with"
                }
                contact != null && contactInfo.channelType == "code-disc" -> "Code discussion in"
                contact != null -> "Thread in"
                else -> null
            }

            // The preview line comes from the parent contact when there is one and from the
            // contact itself otherwise.
            MessageInContextVM(
                messageVm,
                contactInfo,
                unread,
                title,
                ContactPreview.create(contactInfo.parentRef()?.resolveOrThrow() ?: contactInfo, contextInfo, false).firstLine,
                false
            )
        }

        /**
         * Gives the mapped list the property it writes updated DTOs into.
         */
        override fun mutableItem(): PropertyImpl<MessageInContextDTO> = messageDto

        /**
         * Gives the mapped list the derived VM it shows for this item.
         */
        override fun itemValue(): Property<MessageInContextVM> = outputItem
    }
}
