/*
 * M2CompatProxy implements M2Compat by turning each call into a JSON request to the "M2" service.
 * A method builds its parameters into a fresh JsonBuilderContext, serializing channel and project
 * identifiers through the service's serializationRegistry. It then passes the result as a
 * JsonObjectWrapper to ApiService.callDefaults or callNotNullDefaults, marked hasSideEffects =
 * true. Some methods check an API flag with requireApiFlag before anything is built.
 */
package circlet.client.api.compat.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.client.api.ProjectIdentifier
import circlet.client.api.compat.M2Compat
import circlet.client.api.impl.serializeChannelIdentifier
import circlet.client.api.impl.serializeProjectIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.batch.SyncBatch
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

/**
 * The service field is read only for its serializationRegistry; the calls themselves go through
 * the static ApiService helpers.
 */
class M2CompatProxy(val service: ApiService) : M2Compat {
    override suspend fun changeMetaContacts(pinUnreadsInList: Boolean?, pinMentionsInList: Boolean?) {
        // The AllUnreads flag is checked first, so no request body is built when the call is not
        // allowed.
        requireApiFlag(circlet.client.api.M2.Flags.AllUnreads)
    val __bank = JsonBuilderContext(newObjectNode(), objectMapper)
    // A null argument is left out of the params object entirely, so changeMetaContacts(true, null)
    // sends only the pinUnreadsInList field.
    pinUnreadsInList?.let {
        __bank.f("pinUnreadsInList") {value = it}
    }
    pinMentionsInList?.let {
        __bank.f("pinMentionsInList") {value = it}
    }
    return ApiService.callDefaults(serviceName = "M2", signature = "changeMetaContacts", params = JsonObjectWrapper(__bank.result), hasSideEffects = true)
    }

    override suspend fun connectChannelWithProject(channel: ChannelIdentifier?, project: ProjectIdentifier?) {
        val __bank = JsonBuilderContext(newObjectNode(), objectMapper)
    // Unlike the optional fields above, channelId is always written; a null channel yields an
    // empty object {} under that key rather than no key.
    __bank.f("channelId") {value = newObjectNode().also {
        if (channel !== null) {
            serializeChannelIdentifier(channel, JsonBuilderContext(it, objectMapper), service.serializationRegistry)
        }
    }
    }
    // projectId follows the same rule: a null project becomes an empty object.
    __bank.f("projectId") {value = newObjectNode().also {
        if (project !== null) {
            serializeProjectIdentifier(project, JsonBuilderContext(it, objectMapper), service.serializationRegistry)
        }
    }
    }
    return ApiService.callDefaults(serviceName = "M2", signature = "connectChannelWithProject", params = JsonObjectWrapper(__bank.result), hasSideEffects = true)
    }

    override suspend fun getCurrentSyncEtag(channel: ChannelIdentifier): String? {
        // This call depends on the SyncApi flag rather than AllUnreads.
        requireApiFlag(M2.Flags.SyncApi)
    val __bank = JsonBuilderContext(newObjectNode(), objectMapper)
    // channel is non-null here, so the identifier is always serialized into the "channel" field.
    __bank.f("channel") {value = newObjectNode().also {
        serializeChannelIdentifier(channel, JsonBuilderContext(it, objectMapper), service.serializationRegistry)
    }
    }
    // The response JSON is turned into the etag string with asText2; the converter ignores its
    // second lambda argument.
    return ApiService.callNotNullDefaults(serviceName = "M2", signature = "getCurrentSyncEtag", params = JsonObjectWrapper(__bank.result), hasSideEffects = true) { it, _ -> it.asText2 }
    }

    override suspend fun getSyncBatch(key: MessagesSubscriptionKey, parentFingerprints: Map<MessageRecordRef, String>, etag: String): SyncBatch {
        TODO()
    }

    override suspend fun importMessages(channel: ChannelIdentifier, messages: List<M2ChannelMessage>) {
        TODO()
    }

    override suspend fun latestState() {
        TODO()
    }

    override suspend fun load(contacts: List<M2ItemReferenceWithLabels>) {
        TODO()
    }

    override suspend fun load2(contacts: List<M2ItemReferenceWithLabels>, reload: Boolean) {
        TODO()
    }

    override suspend fun messages() {
        TODO()
    }

    override suspend fun pinMessageHttp(channel: ChannelIdentifier, message: MessageRecordId, label: String) {
        TODO()
    }

    override suspend fun range(channel: ChannelIdentifier, from: Long, to: Long) {
        TODO()
    }

    override suspend fun resolveMention(channel: ChannelIdentifier, fromOrgId: String, userId: String, fragmentId: Long) {
        TODO()
    }

    override suspend fun resolveMention2(channel: ChannelIdentifier, emailOrUserId: String, customMention: String) {
        TODO()
    }

    override suspend fun resolvedMentionPatterns2(channelId: ChannelIdentifier) {
        TODO()
    }

    override suspend fun subscribersHttp() {
        TODO()
    }

    override suspend fun unpinMessageHttp(channel: ChannelIdentifier, message: MessageRecordId) {
        TODO()
    }
}
