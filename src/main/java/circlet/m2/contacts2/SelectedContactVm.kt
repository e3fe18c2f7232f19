/*
 * Resolves the chat contact for the key held in stateProperty and keeps the result and metrics
 * recorder in step with it. Each new state value runs the init handler in its own lifetime. That
 * handler clears the result when there is no key, reports resolution when the stored result
 * already carries the requested key, or otherwise calls findContactByKey in the background and
 * writes the record back into the state. findContactByKey checks the local arena first, then the
 * resolvers and the server, in an order that depends on the connection status.
 */
package circlet.m2.contacts2

import circlet.client.M2Ex
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.asM2
import circlet.m2.ChannelMetricsRecorder
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.openChatArena
import circlet.platform.api.Ref
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.makeRecordId
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.resolveAsync
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.backgroundDispatcher
import runtime.reactive.BucketEqualsProperty
import runtime.reactive.Maybe
import runtime.reactive.MutableBucketEqualsProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.forEachLifetime
import runtime.reactive.mapTo

class SelectedContactVm(
    override val lifetime: Lifetime,
    private val client: KCircletClient,
    private val contactResolvers: List<ChatContactResolver>,
    private val me: String
) : Lifetimed {
    /**
     * Holds the request, result and recorder together; every write here re-runs the init handler.
     */
    val stateProperty = PropertyImpl(ContactState.defaultState())

    init {
        stateProperty.forEachLifetime(lifetime, { lt, state ->
            val recorder = state.recorder
            recorder?.markViewed()
            val key = state.request.key?.value
            when {
                key == null -> {
                    recorder?.cancel()
                    stateProperty.value = state.copy(result = Maybe.None)
                }
                // Example: request key "a" and stored record key "a" means no lookup, only the
                // resolution report.
                state.result.getOrNull() != null && state.result.getOrNull()?.key == state.request.key?.value -> {
                    state.result.getOrNull()?.let {
                        recorder?.markContactResolved(it.channelType, it.key)
                    }
                }
                else -> lt.launch(backgroundDispatcher) {
                    val record = findContactByKey(key, recorder)
                    stateProperty.value = state.copy(result = Maybe.Just(record))
                }
            }
        })
    }

    /**
     * Mirrors the request key as a string, with a missing key mapped to "".
     */
    val currentKey: MutableBucketEqualsProperty<String> =
        BucketEqualsProperty.create(stateProperty.value.request.key?.value ?: "").also { property ->
            mapTo(stateProperty, property) { it.request.key?.value ?: "" }
        }

    suspend fun findContactByKey(key: String, recorder: ChannelMetricsRecorder?): ChatContactRecord? {
        val arena = openChatArena(client, me, "findContactByKey")
        suspend fun findCached(): ChatContactRecord? {
            val record = contactResolvers.mapFirstNotNullAsync { resolver -> resolver.findByKey(key) }
            // Self-identified records are stored in the arena, so the arena search further down
            // can find them on the next call.
            if (record != null && record.isSelfIdentified()) {
                arena.putRecord(record)
            }
            return record
        }
        suspend fun findServer(): ChatContactRecord? {
            // Returns null when the server knows no channel for the key, so the connected path
            // falls back to findCached.
            val channelId = M2Ex(client.api.asM2()).findChannelByKey(key) ?: return null
            val arenaId = ChatContactsArena.makeRecordId(me)
            return Ref<ChatContactRecord>(channelId.id, arenaId, client.arenaManager).resolveAsync(fetch = true)
        }
        // A record already in the arena with this key is used without asking the resolvers or the
        // server.
        val keyMatchedRecord = arena.records<ChatContactRecord>(false).find { it.key == key }
        val record = when {
            keyMatchedRecord != null -> keyMatchedRecord
            // While disconnected, cached resolvers and the server are both queried
            client.connection.status.value !is ConnectionStatus.Connected -> {
                listOf(::findCached, ::findServer).mapFirstNotNullAsync { it() }
            }
            else -> findServer() ?: findCached()
        }
        // Every lookup closes its recorder, either as resolved or as cancelled.
        if (record != null) {
            recorder?.markContactResolved(record.channelType, record.key)
        } else {
            recorder?.cancel()
        }
        return record
    }
}
