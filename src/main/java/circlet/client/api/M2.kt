/*
 * Declares a chat channel API as one interface that an implementation must fill in. Its abstract
 * members are the operations themselves, and its default methods forward to them. Many defaults
 * rename the call, wrap a single string in a list or an Id, pass arguments on by position, or
 * strip null entries from a batch. Because so many wrappers funnel into a few lower members,
 * changing a lower member's parameters or results changes every wrapper above it. A nested Flags
 * object numbers the feature flags of the "m2" group, and the companion object holds the channel
 * name rules that validateName applies in a fixed order.
 */
package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.mc.ChatMessage
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.OldHttpApiMethod
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import platform.db.annotations.OrderedEnum

import runtime.batch.Batch
import runtime.batch.BatchInfo
import java.util.ArrayList

@HttpApi
public interface M2 : Api {
    public suspend fun markChannelAsUnread(channel: String): MarkAsUnreadResponse

    /**
     * Forwards the lifetime and channel string unchanged to waitForChannel, so the subscription is
     * whatever waitForChannel returns.
     */
    public suspend fun subscribeToChannelRecord(
        lifetime: LifetimeSource,
        channel: String,
    ): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef> = waitForChannel(lifetime, channel)

    @DefaultParameterValues
    @HttpApiDoc
    @Rest.Delete
    @Rights
    public suspend fun deleteChannel(@HttpApiName key: ChannelIdentifier.Id)

    /**
     * Wraps the single channel in a one-element list and hands it to markChannelsRead, so marking
     * one channel follows the same path as marking several.
     */
    public suspend fun markChannelAsRead(channel: String) = markChannelsRead(listOf(channel))

    /**
     * Passes the string straight to channel, the same lookup findChannelByKey performs, so the two
     * methods give the same result for the same key.
     */
    public suspend fun getChannelRecord(channel: String): Ref<M2ChannelRecord> = channel(channel)

    /**
     * Pins or unpins through pinMessage; true once that call returns.
     */
    public suspend fun setMessagePinned(
        channelId: ChannelIdentifier.Id,
        @HttpApiName messageId: ChatMessageIdentifier.InternalId,
        pinned: Boolean,
    ): Boolean {
        pinMessage(channelId, messageId, pinned)
        // A failure in pinMessage surfaces as an exception, so this method never returns false.
        return true
    }

    /**
     * Delegates to readAll with no arguments.
     */
    public suspend fun markAllAsRead() = readAll()

    public suspend fun searchChannelMessages(
        channel: String,
        query: String?,
        batchInfo: BatchInfo,
    ): Batch<ChannelItemRecord>

    /**
     * Rebuilds F6's batch with the same offset and next but only its non-null entries. For
     * example, data [a, null, b] becomes [a, b] while next stays the same. A page can therefore
     * hold fewer items than F6 delivered, and paging still continues from the same point.
     */
    public suspend fun listMessagesWithMentions(batchInfo: BatchInfo): Batch<MessageWithMention> =
        F6(batchInfo).let { Batch(it.offset, it.next, it.data.filterNotNull()) }

    /**
     * Hands query and batchInfo to contacts and returns that contact batch as it is.
     */
    public suspend fun listChannels(
        query: String,
        filter: String?,
        batchInfo: BatchInfo,
    ): Batch<Ref<ChatContactRecord>> = contacts(query, batchInfo)

    /**
     * The !! turns a null from G6 into a NullPointerException, so callers either get a scheme or
     * an exception, never null.
     */
    @ApiFlagAnnotation
    public suspend fun getNotificationScheme(): ChatNotificationSchemeDTO = G6()!!

    /**
     * Returns null whenever H2 does, so callers must handle a channel name that resolves to
     * nothing.
     */
    public suspend fun getChannelByName(name: String): Ref<M2ChannelRecord>? = H2(name)

    /**
     * Applies the same null-dropping rebuild as listMessagesWithMentions, this time to H5's batch.
     * The channel may be any ChannelIdentifier, not only an Id.
     */
    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun listChannelAttachments(
        channel: ChannelIdentifier,
        batchInfo: BatchInfo,
    ): Batch<ChannelInfoAttachment> = H5(channel, batchInfo).let { Batch(it.offset, it.next, it.data.filterNotNull()) }

    /**
     * Drops null entries from K1's list, so the result can be shorter than what K1 returned.
     */
    @ApiFlagAnnotation
    public suspend fun listCustomNotificationContactCounts(): List<ChatCustomNotificationContactCount> = K1().filterNotNull()

    /**
     * Forwards to searchHistoryLimitUpdates. The initial value and the later updates of the
     * returned channel share the ChatLimitUpdate type.
     */
    public suspend fun subscribeToLimitUpdates(lifetime: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> = searchHistoryLimitUpdates(lifetime)

    public suspend fun setCollapseContacts(collapse: CollapseContacts) = collapseContacts(collapse)

    public suspend fun setChannelFavorite(channel: String, isFavorite: Boolean)

    /**
     * Passes the title to renameChannel as the new name for the key.
     */
    @DefaultParameterValues
    @Rest.Update
    @Rights
    public suspend fun updateChannelTitle(@HttpApiName key: ChannelIdentifier.Id, title: String) = renameChannel(key, title)

    public suspend fun resolveChannelKey(
        channelId: ChannelIdentifier.Id,
        query: String,
    ): ChannelIdentifier.Id

    public suspend fun leaveChannel(channel: String)

    /**
     * Both branches wrap the raw string in ChannelIdentifier.Id. True calls archiveChannel and
     * false calls restoreArchivedChannel, and the method returns whatever that call returns.
     */
    public suspend fun setChannelArchived(channel: String, isArchived: Boolean) =
        if (isArchived) archiveChannel(ChannelIdentifier.Id(channel)) else restoreArchivedChannel(ChannelIdentifier.Id(channel))

    /**
     * Returns the batch from files for the key without filtering. No null stripping is needed here
     * because files declares non-null elements.
     */
    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun listChannelMembers(
        key: ChannelIdentifier.Id,
        batchInfo: BatchInfo,
    ): Batch<ChannelInfoAttachment> = files(key, batchInfo)

    /**
     * Forwards to subscribeForTyping. The caller reads M2Typing events for the listed channels
     * from the returned ReceiveChannel.
     */
    public suspend fun subscribeToTyping(lifetime: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing> = subscribeForTyping(lifetime, channels)

    @DefaultParameterValues
    @Rest.Create
    @Rights
    public suspend fun createDirectChannel(member: String?, members: ArrayList<String>): Ref<M2ChannelRecord>?

    @DefaultParameterValues
    @Http.Delete
    @HttpApiDoc
    @Rights
    public suspend fun removeChannelSubscription(@HttpApiName key: ChannelIdentifier.Id): Boolean

    /**
     * Maps its arguments onto subscribers2 by position. The channel string becomes subscribers2's
     * query, key becomes its channel, and count becomes its limit, so a null count reaches
     * subscribers2 as a null limit.
     */
    public suspend fun listMessagesAfter(
        batchInfo: BatchInfo,
        channel: String,
        key: ChannelIdentifier.Id,
        count: Int?,
    ): Batch<Ref<TD_MemberProfile>> = subscribers2(batchInfo, channel, key, count)

    /**
     * Returns the list from resolvedMentionPatterns unchanged.
     */
    public suspend fun listMentionPatterns(): List<ResolvedMentionPattern> = resolvedMentionPatterns()

    public suspend fun markMessageAsUnread(message: String): MarkAsUnreadResponse

    /**
     * Shares the channel lookup with getChannelRecord.
     */
    public suspend fun findChannelByKey(key: String): Ref<M2ChannelRecord> = channel(key)

    public suspend fun removeChannelMembers(channel: String, members: ArrayList<String>)

    /**
     * Passes attachments to alterPostponedMessage as its mentions argument, discards the Ref that
     * call returns, and reports true. As with setMessagePinned, a failure shows up only as an
     * exception.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    public suspend fun updatePostponedItem(
        @HttpApiName item: String,
        text: ChatMessage.Text,
        attachments: ArrayList<Attachment>,
        until: KotlinXDateTime,
    ): Boolean {
        alterPostponedMessage(item, text, attachments, until)
        return true
    }

    /**
     * markChannelAsRead routes single channels through here as one-element lists.
     */
    public suspend fun markChannelsRead(channels: List<String>)

    @DefaultParameterValues
    @Http.Post
    @HttpApiHidden
    public suspend fun sendMessage(channel: String, messages: ArrayList<String>): Ref<ChannelItemRecord>?

    public suspend fun unsubscribeChannel(channel: String)

    /**
     * Returns the batch from images for the key.
     */
    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun listChannelPosts(
        key: ChannelIdentifier.Id,
        batchInfo: BatchInfo,
    ): Batch<ChannelInfoAttachment> = images(key, batchInfo)

    @DefaultParameterValues
    @Rest.Update
    @Rights
    public suspend fun updateChannelDescription(
        key: ChannelIdentifier.Id,
        description: String?,
    )

    @Rights
    public suspend fun loadMessagesAround(
        key: ChannelIdentifier.Id,
        position: MessagesRangePosition,
        count: Int,
    ): ChannelItemSnapshot

    public suspend fun listChannelBookmarks(channel: String, batchInfo: BatchInfo): Batch<ChatMessage>

    /**
     * Passes the icon to changeChannelIcon. That method accepts null, but this wrapper always
     * supplies a non-null string.
     */
    @DefaultParameterValues
    @Rest.Update
    @Rights
    public suspend fun setChannelIcon(
        @HttpApiName channelId: ChannelIdentifier.Id,
        icon: String,
    ) = changeChannelIcon(channelId, icon)

    @DefaultParameterValues
    @Rest.Create
    @Rights
    public suspend fun createChannel(name: String, description: String, isPrivate: Boolean): Ref<M2ChannelRecord>?

    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun searchMessages(
        key: ChannelIdentifier.Id,
        query: String,
        batchInfo: BatchInfo,
    ): Batch<Ref<TD_Team>> = teamSubscribers(key, query, batchInfo)

    public suspend fun addChannelMembers(channel: ChannelIdentifier.Id, @HttpApiName members: ArrayList<String>): Boolean

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Delete
    @Rights
    @ApiFlagAnnotation
    public suspend fun deleteMessage(
        key: ChannelIdentifier.Id,
        @HttpApiName messageId: ChatMessageIdentifier.InternalId,
    ): Boolean

    /**
     * Forwards the topic to updateConversationSubject as its subject.
     */
    @DefaultParameterValues
    @Rest.Update
    @Rights
    public suspend fun setChannelTopic(channel: ChannelIdentifier.Id, topic: String) = updateConversationSubject(channel, topic)

    public suspend fun getChannelById(id: String): Ref<M2ChannelRecord>

    @DefaultParameterValues
    @Rest.Get
    @Rights
    public suspend fun getChannel(key: ChannelIdentifier.Id): ChatChannel?

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun updateMessageText(
        channel: ChannelIdentifier.Id,
        @HttpApiName message: ChatMessageIdentifier.InternalId,
        text: String,
    ): Boolean

    /**
     * Forwards all four arguments to sendPostponedMessage unchanged. There, attachments arrives as
     * a List of unspecified element type.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Create
    @Rights
    public suspend fun postponeMessage(
        channel: ChannelIdentifier.Id,
        text: ChatMessage.Text,
        attachments: List<Attachment>,
        until: KotlinXDateTime,
    ) = sendPostponedMessage(channel, text, attachments, until)

    public suspend fun checkChannelsExist(channels: List<String>): List<Boolean>

    /**
     * Forwards the lifetime and channel string to channelActions.
     */
    @ApiFlagAnnotation
    public suspend fun subscribeToChannelActions(
        lifetime: LifetimeSource,
        channel: String,
    ): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> = channelActions(lifetime, channel)

    @ApiFlagAnnotation
    public suspend fun markChannelsUnread(channels: List<String>)

    public suspend fun getTotalUnread(channel: String, fromTime: KotlinXDateTime?): TotalUnread

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Get
    @ApiFlagAnnotation
    public suspend fun listSavedMessages(@ApiFlagAnnotation channel: String?, batchInfo: BatchInfo): List<SavedMessage>

    public suspend fun sendMessageWithAttachments(
        channel: String,
        repeat: Long,
        query: String?,
        fileName: String,
        fileId: String,
        attachments: List<Attachment>,
    )

    public suspend fun resolveMentions(mentions: List<String>): List<ResolvedMention>

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun hideMessage(
        key: ChannelIdentifier.Id,
        @HttpApiName messageId: ChatMessageIdentifier.InternalId,
    ): Boolean

    /**
     * Returns the batch from links for the key.
     */
    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun listChannelFiles(
        key: ChannelIdentifier.Id,
        batchInfo: BatchInfo,
    ): Batch<ChannelInfoAttachment> = links(key, batchInfo)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun unsnoozeChannel(channel: String)

    @DefaultParameterValues
    @Rest.Query
    @Rights
    public suspend fun listPinnedMessages(
        key: ChannelIdentifier.Id,
        batchInfo: BatchInfo,
    ): Batch<ChatMessage>

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    @Rights
    public suspend fun joinChannel(@HttpApiName key: ChannelIdentifier.Id): Ref<M2ChannelRecord>?

    public suspend fun setNotificationsEnabled(enabled: Boolean)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun updateMessageStatus(
        key: ChannelIdentifier.Id,
        @HttpApiName messageId: ChatMessageIdentifier.InternalId,
        status: String,
    ): Boolean

    /**
     * Passes the channel and the muted value through to hideGroup unchanged.
     */
    public suspend fun setChannelMuted(channel: String, muted: Boolean) = hideGroup(channel, muted)

    /**
     * Returns saved message labels from savedMessageLabels, using query as its filter and passing
     * batchInfo through.
     */
    @ApiFlagAnnotation
    public suspend fun listUnreadChannels(
        query: String?,
        batchInfo: BatchInfo,
    ): Batch<Ref<SavedMessageLabel>> = savedMessageLabels(query, batchInfo)

    /**
     * Returns the batch from videos for the id.
     */
    @ApiFlagAnnotation
    public suspend fun listChannelUnreads(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment> = videos(id, info)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun setChannelTitle(channel: String, title: String)

    /**
     * Returns the Ref produced by deletePostponedMessage for the item.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Delete
    @Rights
    public suspend fun deletePostponedItem(@HttpApiName item: String): Ref<PostponedChannelItem> = deletePostponedMessage(item)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun editMessage(message: String, text: String?): String

    @DefaultParameterValues
    @Http.Post
    @HttpApiDoc
    public suspend fun isChannelMember(channel: String): Boolean

    @DefaultParameterValues
    @Http.Post
    @HttpApiDeprecated
    @HttpApiDoc
    @OldHttpApiMethod
    public suspend fun createChannelLegacy(name: String): Ref<M2ChannelRecord>

    /**
     * Returns the Ref produced by sendNowPostponedMessage for the item.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    public suspend fun sendPostponedItem(@HttpApiName item: String): Ref<PostponedChannelItem> = sendNowPostponedMessage(item)

    @Rights
    public suspend fun loadMessagesFrom(
        key: ChannelIdentifier.Id,
        from: KotlinXDateTimeImpl?,
        count: Int,
        direction: LoadDirection,
    ): ChannelItemSnapshot

    /**
     * Maps its arguments onto savedMessages by position: channel becomes textFilter, members
     * becomes labelsFilter and payloadTypes becomes authorsFilter. Null values pass through
     * unchanged.
     */
    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Get
    @Rights
    @ApiFlagAnnotation
    public suspend fun listSavedMessages2(
        batchInfo: BatchInfo,
        @ApiFlagAnnotation channel: String?,
        @ApiFlagAnnotation members: List<String>?,
        @ApiFlagAnnotation payloadTypes: List<String>?,
    ): Batch<Ref<SavedMessage>> = savedMessages(batchInfo, channel, members, payloadTypes)

    @DefaultParameterValues
    @HttpApiDoc
    @HttpApiHidden
    @Rest.Update
    @Rights
    @ApiFlagAnnotation
    public suspend fun setChannelPurpose(channel: String, purpose: String)

    public suspend fun setChannelSnoozeUntil(channel: String, until: KotlinXDateTime)

    /**
     * Groups the flags under the "m2" name. Each flag object passes M2.Flags as its group and
     * carries a distinct id, running from 1 to 15 with no gaps or repeats.
     */
    public object Flags : ApiFlags("m2") {
        // Ids 1 to 6 are tied to baseVersion.
        public object ChannelActions : ApiFlag(1, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        public object SyncApi : ApiFlag(2, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        public object ChatGroupNotifications : ApiFlag(3, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        public object AppBadge : ApiFlag(4, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        public object ResolveSyncUnfurls : ApiFlag(5, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        public object FilterByParticipant : ApiFlag(6, M2.Flags, SpaceOnPremiseVersions.baseVersion)

        // From here on, ids 7 to 15 are tied to nextVersion instead of baseVersion.
        public object AllUnreads : ApiFlag(7, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object ChannelBookmarks : ApiFlag(8, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object ProjectedItemInChannelItemSnapshot : ApiFlag(9, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object ResolvePostponedMessage : ApiFlag(10, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object ChatArchivedFlag : ApiFlag(11, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object BookmarksFiltering : ApiFlag(12, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object SavedMessages : ApiFlag(13, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object EmojiSubscriptionFilter : ApiFlag(14, M2.Flags, SpaceOnPremiseVersions.nextVersion)

        public object SavedMessages2 : ApiFlag(15, M2.Flags, SpaceOnPremiseVersions.nextVersion)
    }

    public enum class Access: OrderedEnum {
        Private,
        Public,
    }

    public companion object {
        /**
         * validateName tests membership with in, which uses exact, case-sensitive equality, so
         * "here" is rejected but "Here" is not.
         */
        public val prohibitedNames: List<String> = listOf(
            "here",
            "channel"
        )

        /**
         * The pattern is anchored at both ends. The first character must be an ASCII letter, and
         * every later one a letter, digit, underscore, space or hyphen. So "a-b c" matches, while
         * "1abc" and "ab!" do not.
         */
        public val namePattern: Regex = Regex("^[a-zA-Z][a-zA-Z0-9_ -]*$")

        /**
         * Returns the message of the first rule that fails, or null when the name is acceptable.
         * The checks run top to bottom, so "ab" reports the short-length message before the
         * pattern is tried. Only names that pass both length and pattern reach the prohibited
         * list.
         */
        public fun validateName(name: String): String? =
            when {
                // Exactly 80 characters passes, and 81 is rejected.
                name.length > 80 ->
                    "Name is too long (max. 80 characters)"
                name.length < 3 ->
                    "Name should be at least 3 characters long"
                // A name with a leading digit or space, or any character outside the pattern, is
                // rejected here.
                !namePattern.matches(name) ->
                    "Name should start with a letter and can contain only English letters, whitespace, digits, hyphens and underscores"
                name.isBlank() ->
                    "Name cannot be blank"
                // Only names that already passed length and pattern reach this check, such as
                // "here" (4 characters) or "channel" (7).
                name in prohibitedNames -> "Name \"$name\" is prohibited"
                else -> null
            }
    }

    public suspend fun processMentionInvite(invite: String, accept: Boolean)

    public suspend fun customNotificationContacts(query: String, batchInfo: BatchInfo): Batch<*>

    public suspend fun renameSavedMessageLabel(label: String, newName: String)

    /**
     * deletePostponedItem returns this Ref directly to its caller.
     */
    public suspend fun deletePostponedMessage(messageId: String): Ref<PostponedChannelItem>

    public suspend fun addSavedMessageLabel(name: String, description: String?): String

    public suspend fun resolveP2PChannel(profileId: String): Ref<M2ChannelRecord>

    /**
     * sendPostponedItem returns this Ref directly to its caller.
     */
    public suspend fun sendNowPostponedMessage(messageId: String): Ref<PostponedChannelItem>

    public suspend fun load3(
        channel: ChannelIdentifier.Id,
        start: KotlinXDateTimeImpl?,
        count: Int,
        direction: LoadDirection,
    ): ChatHistoryRange

    /**
     * listSavedMessages2 is the only caller within this interface and fills the three filters by
     * position.
     */
    public suspend fun savedMessages(
        batchInfo: BatchInfo,
        textFilter: String?,
        labelsFilter: List<String>?,
        authorsFilter: List<String>?,
    ): Batch<Ref<SavedMessage>>

    public suspend fun changeSavedMessageLabelColor(labelId: String, color: String)

    public suspend fun readChannel(channelId: String, time: KotlinXDateTime)

    /**
     * Accepts a nullable identifier, but setChannelArchived always passes a non-null Id built from
     * its string.
     */
    public suspend fun restoreArchivedChannel(channelId: ChannelIdentifier?)

    public suspend fun savedMessageLabelColors(): List<String>?

    public suspend fun isChannelNameFree(name: String): Boolean

    /**
     * subscribeToChannelRecord delegates here with the same arguments.
     */
    public suspend fun waitForChannel(
        lifetime: LifetimeSource,
        key: String,
    ): InitializedChannel<Ref<M2ChannelRecord>, InitialChannelRef>

    /**
     * Backs both getChannelRecord and findChannelByKey.
     */
    public suspend fun channel(key: String): Ref<M2ChannelRecord>

    public suspend fun F3(
        query: String,
        filter: String?,
        batchInfo: BatchInfo,
    ): Batch<GoToEverythingProfileData>

    /**
     * The declared batch may contain nulls, which listMessagesWithMentions removes.
     */
    public suspend fun F6(batchInfo: BatchInfo): Batch<MessageWithMention?>

    public suspend fun G4(query: String, filter: String?, batchInfo: BatchInfo): Batch<GoToEverythingTeamData?>

    /**
     * A null result here makes getNotificationScheme throw.
     */
    public suspend fun G6(): ChatNotificationSchemeDTO?

    public suspend fun H2(channelName: String): Ref<M2ChannelRecord>?

    public suspend fun H5(channelId: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment?>

    /**
     * The declared list may contain nulls, which listCustomNotificationContactCounts filters out.
     */
    public suspend fun K1(): List<ChatCustomNotificationContactCount?>

    /**
     * subscribeToLimitUpdates forwards its lifetime here.
     */
    public suspend fun searchHistoryLimitUpdates(
        source: LifetimeSource,
    ): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate>

    /**
     * setCollapseContacts forwards here.
     */
    public suspend fun collapseContacts(contacts: CollapseContacts): Unit

    /**
     * setChannelMuted forwards both of its arguments here.
     */
    public suspend fun hideGroup(channel: String, muted: Boolean): Unit

    public suspend fun updateDescription(id: ChannelIdentifier.Id, description: String): Unit

    public suspend fun inviteTeam(id: ChannelIdentifier.Id, team: String): Unit

    public suspend fun sendTyping(channel: String): Unit

    /**
     * listChannelMembers returns this batch unchanged.
     */
    public suspend fun files(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment>

    /**
     * subscribeToTyping forwards here.
     */
    public suspend fun subscribeForTyping(
        source: LifetimeSource,
        channels: List<String>,
    ): ReceiveChannel<M2Typing>

    public suspend fun startConversation(name: String?, members: ArrayList<String>): Ref<M2ChannelRecord>

    /**
     * setChannelArchived calls this when isArchived is true.
     */
    public suspend fun archiveChannel(channel: ChannelIdentifier.Id)

    /**
     * listMessagesAfter fills these parameters by position, so its channel string lands in query.
     */
    public suspend fun subscribers2(
        batchInfo: BatchInfo,
        query: String,
        channel: ChannelIdentifier.Id,
        limit: Int?,
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * listMentionPatterns returns this list unchanged.
     */
    public suspend fun resolvedMentionPatterns(): List<ResolvedMentionPattern>

    public suspend fun resolveA2PChannel(application: String): Ref<M2ChannelRecord>

    public suspend fun readMessagesWithGaps(
        channel: String,
        ranges: ArrayList<*>,
    ): MessagesWithGapsReadingResult

    /**
     * updatePostponedItem passes its attachments list here as mentions and ignores the returned
     * Ref.
     */
    public suspend fun alterPostponedMessage(
        messageId: String,
        mdText: ChatMessage.Text,
        mentions: ArrayList<*>,
        time: KotlinXDateTime,
    ): Ref<PostponedChannelItem>

    public suspend fun reorderGroups(groupOrder: List<String>)

    /**
     * sendModifications copies its typed list into a new ArrayList before calling here.
     */
    public suspend fun applyModifications(channelId: String, modifications: ArrayList<*>)

    public suspend fun readGroup(groupId: String)

    /**
     * listChannelPosts returns this batch unchanged.
     */
    public suspend fun images(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment>

    /**
     * Accepts a null icon, though setChannelIcon never passes one.
     */
    public suspend fun changeChannelIcon(id: ChannelIdentifier.Id, icon: String?)

    public suspend fun range2(
        id: ChannelIdentifier.Id,
        position: MessagesRangePosition,
        limit: Int,
    ): ChatHistoryRange?

    public suspend fun contacts(query: String, info: BatchInfo): Batch<Ref<ChatContactRecord>>

    /**
     * setChannelTopic forwards its topic here as the subject.
     */
    public suspend fun updateConversationSubject(id: ChannelIdentifier.Id, subject: String)

    /**
     * searchMessages passes a non-null query and batchInfo here, though both parameters allow
     * null.
     */
    public suspend fun teamSubscribers(id: ChannelIdentifier.Id, query: String?, info: BatchInfo?): Batch<Ref<TD_Team>>

    public suspend fun invite2(id: ChannelIdentifier.Id, participants: ArrayList<Ref<*>>)

    public suspend fun removeSavedMessage(
        id: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
    )

    /**
     * updateChannelTitle forwards its title here as the name.
     */
    public suspend fun renameChannel(id: ChannelIdentifier.Id, name: String)

    public suspend fun startThread(messageId: String): Ref<M2ChannelRecord>?

    public suspend fun labelSavedMessage(
        id: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
        s: String,
    )

    /**
     * messagesExist forwards its id list here unchanged.
     */
    public suspend fun checkDelivered(temporaryIds: List<String>): List<Boolean>

    /**
     * Whether the server holds a message for each temporary id, in the order given.
     */
    public suspend fun messagesExist(ids: List<String>): List<Boolean> = checkDelivered(ids)

    /**
     * ArrayList(modifications) copies the entries into a new list of the ArrayList type that
     * applyModifications requires, so the caller's own list object is not the one passed on.
     */
    public suspend fun sendModifications(channelId: String, modifications: List<ChatModification>) =
        applyModifications(channelId, ArrayList(modifications))

    /**
     * subscribeToChannelActions forwards here.
     */
    public suspend fun channelActions(
        source: LifetimeSource,
        s: String,
    ): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete>

    public suspend fun resetContactNotificationSettings(channels: List<String>)

    public suspend fun markChannelRead(channelId: String): Unit

    public suspend fun unlabelSavedMessage(
        channel: ChannelIdentifier.Id,
        message: ChatMessageIdentifier.InternalId,
        label: String,
    )

    /**
     * markAllAsRead forwards here.
     */
    public suspend fun readAll()

    public suspend fun readMessage(messageId: String)

    /**
     * postponeMessage forwards its four arguments here unchanged.
     */
    public suspend fun sendPostponedMessage(
        id: ChannelIdentifier.Id,
        text: ChatMessage.Text,
        list: List<*>,
        time: KotlinXDateTime,
    )

    /**
     * setMessagePinned calls this and then reports true.
     */
    public suspend fun pinMessage(
        channelId: ChannelIdentifier.Id,
        messageId: ChatMessageIdentifier.InternalId,
        pin: Boolean,
    )

    public suspend fun pin(channel: String, pinned: Boolean)

    /**
     * listUnreadChannels forwards its query here as the filter.
     */
    public suspend fun savedMessageLabels(filter: String?, batchInfo: BatchInfo?): Batch<Ref<SavedMessageLabel>>

    public suspend fun savedMessagesByMessageIds(messageIds: List<String>): List<Ref<SavedMessage>>

    /**
     * listChannelUnreads returns this batch unchanged.
     */
    public suspend fun videos(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment>

    /**
     * listChannelFiles returns this batch unchanged.
     */
    public suspend fun links(id: ChannelIdentifier.Id, info: BatchInfo): Batch<ChannelInfoAttachment>
}
