/*
 * Declares a suspend HTTP API for channel messaging: resolving mentions, pinning and unpinning
 * messages, loading contacts, importing messages and reading sync batches. Most of its methods
 * return Unit.
 */
package circlet.client.api.compat

import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ProjectIdentifier
import runtime.batch.SyncBatch

@ApiExtended
@HttpApi
interface M2Compat : Api {

    /**
     * The user is given as an email or user id, together with a custom mention string.
     */
    suspend fun resolveMention2(channel: ChannelIdentifier, emailOrUserId: String, customMention: String)

    suspend fun resolvedMentionPatterns2(channelId: ChannelIdentifier)

    suspend fun subscribersHttp()

    suspend fun unpinMessageHttp(channel: ChannelIdentifier, message: MessageRecordId)

    /**
     * Both flags are nullable, so a caller may pass null for either one.
     */
    suspend fun changeMetaContacts(pinUnreadsInList: Boolean?, pinMentionsInList: Boolean?)

    suspend fun connectChannelWithProject(channel: ChannelIdentifier?, project: ProjectIdentifier?)

    /**
     * May return null, but getSyncBatch needs a non-null etag, so a caller must handle the null
     * case before syncing.
     */
    suspend fun getCurrentSyncEtag(channel: ChannelIdentifier): String?

    suspend fun getSyncBatch(
        key: MessagesSubscriptionKey,
        parentFingerprints: Map<MessageRecordRef, String>,
        etag: String,
    ): SyncBatch

    suspend fun importMessages(channel: ChannelIdentifier, messages: List<M2ChannelMessage>)

    suspend fun latestState()

    suspend fun load(contacts: List<M2ItemReferenceWithLabels>)

    /**
     * Takes the same contacts as load, plus a reload flag.
     */
    suspend fun load2(contacts: List<M2ItemReferenceWithLabels>, reload: Boolean)

    suspend fun messages()

    suspend fun pinMessageHttp(channel: ChannelIdentifier, message: MessageRecordId, label: String)

    suspend fun range(channel: ChannelIdentifier, from: Long, to: Long)

    /**
     * Unlike resolveMention2, this identifies the mention by organisation id, user id and a
     * numeric fragment id.
     */
    suspend fun resolveMention(
        channel: ChannelIdentifier,
        fromOrgId: String,
        userId: String,
        fragmentId: Long,
    )
}
