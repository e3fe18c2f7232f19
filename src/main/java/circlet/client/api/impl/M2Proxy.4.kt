package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelInfoAttachment
import circlet.client.api.ChatCustomNotificationContactCount
import circlet.client.api.ChatNotificationSchemeDTO
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessageWithMention
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.buildObj

// Client proxy for the M2 chat API: every call runs through the decorator and is sent by the API service.
class M2Proxy(private val _apiService: ApiService, private val _apiDecorator: ApiDecorator) : M2 {

    /**
     * The request is built by a shared helper and passed to the decorator as a value.
     */
    override suspend fun F3(query: String, filter: String?, batchInfo: BatchInfo): Batch<ChatPeopleForInviteResult> =
        _apiDecorator.decorate(peopleForInviteResult(query, filter, batchInfo))

    override suspend fun F6(batchInfo: BatchInfo): Batch<MessageWithMention?> = _apiDecorator.decorate {
        // "batchInfo" is always sent as an object; it is filled only when a batch info is given
        val wrapper = buildObj {
            name("batchInfo").obj { if (batchInfo != null) serializeBatchInfo(batchInfo, this, _apiService.serializationRegistry) } }
        _apiService.callNotNullDefaults("M2", "mentions", wrapper, true, ::mentionsParser)
    }

    override suspend fun G4(query: String, filter: String?, batchInfo: BatchInfo): Batch<TeamForInvite?> =
        _apiDecorator.decorate(teamForInviteResult(query, filter, batchInfo))

    override suspend fun G6(): ChatNotificationSchemeDTO? = _apiDecorator.decorate {
        // The flag check runs before any request is built, so without the group-notification flag
        // the call fails without reaching the service.
        requireApiFlag(M2.Flags.ChatGroupNotifications, _apiService)
        // The call takes no arguments, but an empty JSON object is still sent as the request body.
        val wrapper = buildObj {  }
        _apiService.callNotNullDefaults("M2", "notificationScheme", wrapper, true, ::notificationSchemeParser)
    }

    /**
     * The result stays nullable because this uses callWithParserDefaults instead of
     * callNotNullDefaults like the other calls here.
     */
    override suspend fun H2(channelName: String): Ref<M2ChannelRecord>? = _apiDecorator.decorate {
        // The channel name is sent unchanged under the key "name".
        val wrapper = buildObj { name("name").value(channelName) }
        _apiService.callWithParserDefaults("M2", "findSharedChannel", wrapper, ::findSharedChannelParser)
    }

    override suspend fun H5(channelId: ChannelIdentifier, batchInfo: BatchInfo): Batch<ChannelInfoAttachment?> =
        _apiDecorator.decorate(attachmentsResult(channelId, batchInfo))

    override suspend fun K1(): List<ChatCustomNotificationContactCount?> = _apiDecorator.decorate {
        // This is gated by the same flag as the notification scheme call, so both calls are
        // available together or not at all.
        requireApiFlag(M2.Flags.ChatGroupNotifications, _apiService)
        val wrapper = buildObj {  }
        _apiService.callNotNullDefaults("M2", "customNotificationContactCounts", wrapper, true, ::customNotificationContactCountsParser)
    }
}
