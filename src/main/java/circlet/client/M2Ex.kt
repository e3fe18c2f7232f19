/*
 * Exposes a chat API object while sending nearly every call straight on to the wrapped `api`, with
 * no state other than that one reference and no required call order. There are three kinds of
 * members: overrides that forward with identical arguments, overloads that turn plain string keys
 * into `ChannelIdentifier.Id` or `ChatMessageIdentifier.InternalId`, and helpers that copy a
 * caller's list into a fresh `ArrayList` before forwarding. Some helpers call another member of
 * this class rather than `api`. For example, `hideMessage(String, String)` goes through
 * `hideMessageByKey` to the typed override, and only then reaches `api`. Anything M2 declares that
 * is not overridden here reaches `api` through Kotlin class delegation.
 */
package circlet.client

import circlet.client.api.Attachment
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.CollapseContacts
import circlet.client.api.InitialChannelRef
import circlet.client.api.LoadDirection
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2Typing
import circlet.client.api.MarkAsUnreadResponse
import circlet.client.api.MessageWithMention
import circlet.client.api.MessagesRangePosition
import circlet.client.api.ResolvedMention
import circlet.client.api.ResolvedMentionPattern
import circlet.client.api.TotalUnread
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.mc.ChatMessage
import circlet.client.api.savedMessages.SavedMessage
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.OldHttpApiMethod
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlagAnnotation
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.LARGE_BATCH

/**
 * Wraps an M2 implementation and forwards almost every call to it unchanged. It also adds a few
 * helpers that take plain string keys and build the typed identifiers for the caller. Because the
 * class implements M2 itself, it can be passed anywhere an M2 is expected; members it doesn't
 * override go to [api] through delegation.
 */
class M2Ex(
    val api: M2
) : M2 by api {

    /**
     * Builds the typed identifiers from raw keys and calls the typed `hideMessage` overload on
     * this class, which forwards to `api`. For example, `("c1", "m1")` becomes
     * `hideMessage(ChannelIdentifier.Id("c1"), ChatMessageIdentifier.InternalId("m1"))`.
     */
    suspend fun hideMessageByKey(channelKey: String, messageId: String) {
        hideMessage(ChannelIdentifier.Id(channelKey), ChatMessageIdentifier.InternalId(messageId))
    }

    /**
     * The list is copied into the ArrayList that addParticipants forwards.
     */
    suspend fun addParticipantsByKey(channelKey: String, members: List<String>) {
        // Only the channel key is wrapped here; the `members` list is handed unchanged to the
        // typed `addParticipants` overload further down, which does the forwarding.
        addParticipants(ChannelIdentifier.Id(channelKey), members)
    }

    /**
     * This string-keyed overload differs from the typed override only by parameter types. Kotlin
     * picks between them by argument type, so passing two Strings lands here and then runs the
     * chain `hideMessageByKey` → typed `hideMessage` → `api.hideMessage`.
     */
    suspend fun hideMessage(channelKey: String, messageId: String) = hideMessageByKey(channelKey, messageId)

    /**
     * Wraps the key and goes through this class's `setChannelTopic` override, so any change made
     * to that override also applies to this helper.
     */
    suspend fun setChannelTopicByKey(channelKey: String, topic: String) {
        setChannelTopic(ChannelIdentifier.Id(channelKey), topic)
    }

    /**
     * Takes the message out of the saved messages: the counterpart of hideMessage, which saves it.
     */
    suspend fun unpinMessage(channelKey: String, messageId: String) {
        // `removeSavedMessage` is not overridden in this class, so the call reaches `api` through
        // the `by api` delegation.
        removeSavedMessage(ChannelIdentifier.Id(channelKey), ChatMessageIdentifier.InternalId(messageId))
    }

    /**
     * Produces the same call and result as the `markChannelAsUnread` override below; both pass the
     * key straight to `api.markChannelAsUnread`.
     */
    suspend fun markChatAsUnread(channelKey: String): MarkAsUnreadResponse = api.markChannelAsUnread(channelKey)

    /**
     * Returns the wrapped API's `InitializedChannel` object itself, not a wrapper. The caller's
     * `LifetimeSource` is passed through untouched.
     */
    override suspend fun subscribeToChannelRecord(
        source: LifetimeSource,
        channelKey: String
    ): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> = api.subscribeToChannelRecord(source, channelKey)

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights
    override suspend fun deleteChannel(
        @HttpApiName id: ChannelIdentifier.Id
    ) = api.deleteChannel(id)

    override suspend fun leaveChannel(channelKey: String): Unit = api.leaveChannel(channelKey)

    override suspend fun findChannelByKey(channelKey: String): Ref<M2ChannelRecord> = api.findChannelByKey(channelKey)

    /**
     * The boolean is passed through as-is as the last argument of `api.setMessagePinned`, so true
     * and false keep their meaning from that call.
     */
    suspend fun setMessageFlag(id: ChannelIdentifier.Id, @HttpApiName messageKey: ChatMessageIdentifier.InternalId, value: Boolean) = api.setMessagePinned(id, messageKey, value)

    /**
     * Forwards to `api.markAllAsRead` under a shorter name, declared as `Unit` so it returns
     * nothing.
     */
    suspend fun markAllRead(): Unit = api.markAllAsRead()

    suspend fun searchChannels(q: String, type: String?, batchInfo: BatchInfo) = api.F3(q, type, batchInfo)

    override suspend fun listMessagesWithMentions(batchInfo: BatchInfo): Batch<MessageWithMention> = api.listMessagesWithMentions(batchInfo)

    /**
     * Rebuilds the returned batch so that its `data` has no null entries, while `offset` and
     * `next` are kept as they were. For example, data `[a, null, b]` with `next` "20" becomes `[a,
     * b]` with `next` still "20". A page may therefore hold fewer items than were requested even
     * when more pages follow.
     */
    suspend fun searchMessages(term: String, channelKey: String?, batchInfo: BatchInfo) =
        api.G4(term, channelKey, batchInfo).let { Batch(it.offset, it.next, it.data.filterNotNull()) }

    @ApiFlagAnnotation
    override suspend fun getNotificationScheme(): ChatNotificationSchemeDTO = api.getNotificationScheme()

    override suspend fun getChannelByName(name: String): Ref<M2ChannelRecord>? = api.getChannelByName(name)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    suspend fun listChannelInfoAttachments(identifier: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment> = throw NullPointerException()

    /**
     * Exposes `api.listCustomNotificationContactCounts` under a shorter name, returning its list
     * unchanged.
     */
    @ApiFlagAnnotation
    suspend fun listNotificationContactCounts(): List<ChatCustomNotificationContactCount> = api.listCustomNotificationContactCounts()

    override suspend fun subscribeToLimitUpdates(source: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> = api.subscribeToLimitUpdates(source)

    override suspend fun setCollapseContacts(contacts: CollapseContacts): Unit = api.setCollapseContacts(contacts)

    override suspend fun setChannelMuted(channelKey: String, muted: Boolean) = api.setChannelMuted(channelKey, muted)

    @DefaultParameterValues
    @Rest.Update
    @Rights
    override suspend fun renameChannel(@HttpApiName channel: ChannelIdentifier.Id, newName: String) = api.renameChannel(channel, newName)

    override suspend fun setChannelTopic(id: ChannelIdentifier.Id, topic: String) = api.setChannelTopic(id, topic)

    /**
     * Always passes false as the archived flag. The general setter, `setChannelArchived`, is not
     * overridden here and reaches `api` through delegation.
     */
    suspend fun unarchiveChannel(channelKey: String): Unit = api.setChannelArchived(channelKey, false)

    override suspend fun setChannelFavorite(channelKey: String, value: Boolean) = api.setChannelFavorite(channelKey, value)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    override suspend fun listChannelMembers(id: ChannelIdentifier.Id, batchInfo: BatchInfo) = api.listChannelMembers(id, batchInfo)

    /**
     * The `channelKeys` list is passed without copying, and the `ReceiveChannel` returned is the
     * one `api` created.
     */
    override suspend fun subscribeToTyping(source: LifetimeSource, channelKeys: List<String>): ReceiveChannel<M2Typing> = api.subscribeToTyping(source, channelKeys)

    /**
     * Starts a conversation with the given members; userKeys is copied into the ArrayList the call
     * takes, as in addChannelMembers, syncChannels and sendMessage.
     */
    @DefaultParameterValues
    @Rest.Create
    @Rights
    suspend fun createChannel(name: String?, userKeys: List<String>) = api.startConversation(name, ArrayList(userKeys))

    @DefaultParameterValues
    @Http.Delete
    @HttpApiDoc
    @Rights
    override suspend fun removeChannelSubscription(@HttpApiName channel: ChannelIdentifier.Id) = api.removeChannelSubscription(channel)

    override suspend fun listMessagesAfter(batchInfo: BatchInfo, channel: String, message: ChannelIdentifier.Id, limit: Int?) = api.listMessagesAfter(batchInfo, channel, message, limit)

    override suspend fun listMentionPatterns(): List<ResolvedMentionPattern> = api.listMentionPatterns()

    override suspend fun markChannelAsUnread(channelKey: String): MarkAsUnreadResponse = api.markChannelAsUnread(channelKey)

    /**
     * Forwards the external id as the only argument of `api.resolveA2PChannel` and returns its
     * record reference unchanged.
     */
    suspend fun findChannelByExternalId(externalId: String): Ref<M2ChannelRecord> = api.resolveA2PChannel(externalId)

    /**
     * Performs the same `api.addChannelMembers` call as the typed `addParticipants` overload
     * below, but takes a raw key and wraps it. The list is copied with `ArrayList(userKeys)`, so
     * later changes to the caller's list are not seen by that call.
     */
    suspend fun addChannelMembers(id: String, userKeys: List<String>) = api.addChannelMembers(ChannelIdentifier.Id(id), ArrayList(userKeys))

    /**
     * The attachments are copied into a new `ArrayList`; `id`, `text` and `timestamp` are passed
     * in the same order.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    suspend fun editMessage(@HttpApiName id: String, text: ChatMessage.Text, attachments: List<Attachment>, timestamp: KotlinXDateTime) = api.updatePostponedItem(id, text, ArrayList(attachments), timestamp)

    override suspend fun markChannelsRead(channelKeys: List<String>): Unit = api.markChannelsRead(channelKeys)

    suspend fun markChannelRead(channelKey: String, teamId: String): Unit = api.inviteTeam(ChannelIdentifier.Id(channelKey), teamId)

    /**
     * Identical to `addTeamToChannel` below: both wrap the key in `ChannelIdentifier.Id` and pass
     * `teamId` straight to `api.inviteTeam`.
     */
    suspend fun addChannelTeam(channelKey: String, teamId: String): Unit = api.inviteTeam(ChannelIdentifier.Id(channelKey), teamId)

    suspend fun addTeamToChannel(channelKey: String, teamId: String): Unit = api.inviteTeam(ChannelIdentifier.Id(channelKey), teamId)

    /**
     * Returns the Boolean from `api.isChannelNameFree` without changing it.
     */
    suspend fun isChannelNameAvailable(name: String): Boolean = api.isChannelNameFree(name)

    suspend fun updateChannelIcon(channel: ChannelIdentifier.Id, icon: String?): Unit = api.changeChannelIcon(channel, icon)

    suspend fun setPinned(channelKey: String, pinned: Boolean): Unit = api.pin(channelKey, pinned)

    suspend fun setHideTabLabels(hide: Boolean): Unit = api.setNotificationsEnabled(hide)

    /**
     * Identical to `resetChannelSettings` below: both pass the key list uncopied to
     * `api.resetContactNotificationSettings`.
     */
    suspend fun resetNotificationSettings(channelKeys: List<String>): Unit = api.resetContactNotificationSettings(channelKeys)

    suspend fun resetChannelSettings(channelKeys: List<String>): Unit = api.resetContactNotificationSettings(channelKeys)

    /**
     * The message parts are copied into a new `ArrayList` before forwarding; the channel string is
     * passed as given, without wrapping it in an identifier.
     */
    @DefaultParameterValues
    @Http.Post
    @HttpApiHidden
    suspend fun sendMessage(channel: String, messageContent: List<String>) = api.sendMessage(channel, ArrayList(messageContent))

    override suspend fun unsubscribeChannel(channelKey: String): Unit = api.unsubscribeChannel(channelKey)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    override suspend fun listChannelPosts(id: ChannelIdentifier.Id, batchInfo: BatchInfo) = api.listChannelPosts(id, batchInfo)

    @DefaultParameterValues
    @Rest.Update
    @Rights
    override suspend fun updateChannelDescription(channel: ChannelIdentifier.Id, description: String?) = api.updateChannelDescription(channel, description)

    @Rights
    override suspend fun loadMessagesAround(id: ChannelIdentifier.Id, around: MessagesRangePosition, limit: Int) = api.loadMessagesAround(id, around, limit)

    /**
     * Always sends null as the middle argument of `api.listChannels`. Callers who need to set that
     * argument can call the three-argument form, which this class gets through delegation.
     */
    suspend fun listChannels(name: String, batchInfo: BatchInfo) = api.listChannels(name, null, batchInfo)

    @DefaultParameterValues
    @Rest.Update
    @Rights
    override suspend fun updateChannelTitle(@HttpApiName id: ChannelIdentifier.Id, title: String) = api.updateChannelTitle(id, title)

    /**
     * `from` may be null and is passed unchanged; the recipient list is copied into a new
     * `ArrayList`.
     */
    @DefaultParameterValues
    @Rest.Create
    @Rights
    suspend fun createDirectChannel(from: String?, to: List<String>) = api.createDirectChannel(from, ArrayList(to))

    @DefaultParameterValues
    @Rest.Query
    @Rights
    suspend fun searchChannelMessages(channelId: ChannelIdentifier.Id, query: String?, batchInfo: BatchInfo?) = api.teamSubscribers(channelId, query, batchInfo)

    /**
     * This is the typed target of `addParticipantsByKey`. It copies the user ids into a new
     * `ArrayList` and calls `api.addChannelMembers`, the same call `addChannelMembers(String,
     * List)` makes.
     */
    suspend fun addParticipants(id: ChannelIdentifier.Id, @HttpApiName userIds: List<String>) = api.addChannelMembers(id, ArrayList(userIds))

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Delete
    @Rights
    @ApiFlagAnnotation
    override suspend fun deleteMessage(id: ChannelIdentifier.Id, @HttpApiName messageKey: ChatMessageIdentifier.InternalId) = api.deleteMessage(id, messageKey)

    /**
     * Because this overload takes a `ChannelIdentifier.Id`, it does not clash with the
     * String-keyed `setChannelPurpose` that `api` declares; `updateChannelField` further down
     * calls that String-keyed form.
     */
    @DefaultParameterValues
    @Rest.Update
    @Rights
    suspend fun setChannelPurpose(id: ChannelIdentifier.Id, topic: String) = api.updateDescription(id, topic)

    override suspend fun getChannelRecord(channelKey: String): Ref<M2ChannelRecord> = api.getChannelRecord(channelKey)

    @DefaultParameterValues
    @Rest.Get
    @Rights
    override suspend fun getChannel(id: ChannelIdentifier.Id) = api.getChannel(id)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    override suspend fun updateMessageStatus(id: ChannelIdentifier.Id, @HttpApiName messageKey: ChatMessageIdentifier.InternalId, status: String) = api.updateMessageStatus(id, messageKey, status)

    /**
     * Unlike `editMessage`, the attachments list is passed on as-is without copying, typed as
     * `List<*>`.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Create
    @Rights
    suspend fun postMessage(id: ChannelIdentifier.Id, text: ChatMessage.Text, attachments: List<*>, items: KotlinXDateTime) = api.sendPostponedMessage(id, text, attachments, items)

    override suspend fun checkChannelsExist(channels: List<String>): List<Boolean> = api.checkChannelsExist(channels)

    @ApiFlagAnnotation
    override suspend fun subscribeToChannelActions(source: LifetimeSource, channelKey: String): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> = api.subscribeToChannelActions(source, channelKey)

    /**
     * Deletes the channels one at a time, in list order, through `api.deleteChannel`. Each delete
     * finishes before the next one starts. An empty list makes no calls. If one delete throws, the
     * remaining keys are skipped, and channels deleted before it stay deleted.
     */
    @ApiFlagAnnotation
    suspend fun deleteChannels(channelKeys: List<String>): Unit = channelKeys.forEach { api.deleteChannel(ChannelIdentifier.Id(it)) }

    override suspend fun getTotalUnread(channelKey: String, after: KotlinXDateTime?): TotalUnread = api.getTotalUnread(channelKey, after)

    /**
     * `query` may be null, and it is forwarded as null without a default being put in its place.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Get
    @ApiFlagAnnotation
    override suspend fun listUnreadChannels(@ApiFlagAnnotation query: String?, batchInfo: BatchInfo) = api.listUnreadChannels(query, batchInfo)

    /**
     * All six arguments are passed in order. `timestamp` stays a raw Long, and `attachments` is
     * not copied.
     */
    override suspend fun sendMessageWithAttachments(
        channelKey: String,
        timestamp: Long,
        text: String?,
        title: String,
        body: String,
        attachments: List<Attachment>
    ): Unit = api.sendMessageWithAttachments(channelKey, timestamp, text, title, body, attachments)

    override suspend fun resolveMentions(keys: List<String>): List<ResolvedMention> = api.resolveMentions(keys)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    override suspend fun hideMessage(id: ChannelIdentifier.Id, @HttpApiName messageKey: ChatMessageIdentifier.InternalId) = api.hideMessage(id, messageKey)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    override suspend fun listChannelUnreads(id: ChannelIdentifier.Id, batchInfo: BatchInfo) = api.listChannelUnreads(id, batchInfo)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    override suspend fun markChannelRead(channelKey: String): Unit = api.markChannelRead(channelKey)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    override suspend fun listChannelFiles(id: ChannelIdentifier.Id, batchInfo: BatchInfo) = api.listChannelFiles(id, batchInfo)

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    @Rights
    override suspend fun joinChannel(@HttpApiName id: ChannelIdentifier.Id) = api.joinChannel(id)

    override suspend fun setNotificationsEnabled(query: Boolean): Unit = api.setNotificationsEnabled(query)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    override suspend fun updateMessageText(id: ChannelIdentifier.Id, @HttpApiName messageKey: ChatMessageIdentifier.InternalId, text: String) = api.updateMessageText(id, messageKey, text)

    suspend fun setChannelIcon(channelKey: String, value: String) = api.changeSavedMessageLabelColor(channelKey, value)

    // always requests a large batch, whatever batchInfo is passed
    @ApiFlagAnnotation
    suspend fun listPostponedMessages(channelKey: String, batchInfo: BatchInfo) = api.customNotificationContacts(channelKey, LARGE_BATCH)

    @ApiFlagAnnotation
    suspend fun syncChannels(channelKeys: List<String>) = api.savedMessagesByMessageIds(channelKeys)

    /**
     * Calls the wrapped API's String-keyed `setChannelPurpose`, not the `ChannelIdentifier.Id`
     * overload of this class, because `channelKey` here is a String.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    suspend fun updateChannelField(channelKey: String, value: String): Unit = api.setChannelPurpose(channelKey, value)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Delete
    @Rights
    override suspend fun deletePostponedItem(@HttpApiName key: String): Ref<PostponedChannelItem> = api.deletePostponedItem(key)

    /**
     * When `name` is null, returns null without calling `api`. Otherwise it calls
     * `api.addSavedMessageLabel(name, null)` and returns that String. For example,
     * `resolveChannelKey("k", null)` gives null, and `resolveChannelKey("k", "x")` gives the
     * result of `addSavedMessageLabel("x", null)`.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    suspend fun resolveChannelKey(key: String, name: String?): String? = name?.let { api.addSavedMessageLabel(it, null) }

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    override suspend fun isChannelMember(key: String): Boolean = api.isChannelMember(key)

    @DefaultParameterValues
    @Http.Post
    @HttpApiDeprecated
    @HttpApiDoc
    @OldHttpApiMethod
    override suspend fun createChannelLegacy(key: String): Ref<M2ChannelRecord> = api.createChannelLegacy(key)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    suspend fun updatePostponedItem(@HttpApiName key: String): Ref<PostponedChannelItem> = api.sendPostponedItem(key)

    /**
     * `around` is a nullable `KotlinXDateTimeImpl`, the concrete type rather than the
     * `KotlinXDateTime` used elsewhere in this class; it is forwarded together with `limit` and
     * `position` unchanged.
     */
    @Rights
    override suspend fun loadMessagesFrom(
        source: ChannelIdentifier.Id,
        around: KotlinXDateTimeImpl?,
        limit: Int,
        position: LoadDirection
    ) = api.loadMessagesFrom(source, around, limit, position)

    /**
     * `chatKey`, `fileIds` and `properties` may each be null, and they reach
     * `api.listSavedMessages2` in that order after the batch info.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Get
    @Rights
    @ApiFlagAnnotation
    suspend fun listSavedMessages(from: BatchInfo, @ApiFlagAnnotation chatKey: String?, @ApiFlagAnnotation fileIds: List<String>?, @ApiFlagAnnotation properties: List<String>?): Batch<Ref<SavedMessage>> = api.listSavedMessages2(from, chatKey, fileIds, properties)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    suspend fun updateChannelSettings(channelKey: String, updates: String): Unit = api.renameSavedMessageLabel(channelKey, updates)

    /**
     * Forwards the key and the snooze time unchanged and returns nothing.
     */
    override suspend fun setChannelSnoozeUntil(channelKey: String, snoozeUntil: KotlinXDateTime): Unit = api.setChannelSnoozeUntil(channelKey, snoozeUntil)
}
