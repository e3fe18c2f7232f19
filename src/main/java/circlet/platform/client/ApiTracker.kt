/*
 * Tracks client RPC calls as Call records that hold the service, method, JSON payload, packet
 * metadata and optional resolve counters. A Call is either built directly, taking its sequence
 * from a counter guarded by a lock, or rebuilt from stored CallData. persistCall turns a Call back
 * into CallData, serializes it with the default registry into a fresh Jackson node and saves it in
 * a Persistence store.
 */
package circlet.platform.client

import circlet.platform.api.CallData
import circlet.platform.api.Mark
import circlet.platform.api.PacketMeta
import circlet.platform.api.ResolveStats
import circlet.platform.api.ResolveStatsJson
import circlet.platform.api.ServerStats
import circlet.platform.api.UserTiming
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.api.services.impl.writeCallData
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import kotlinx.coroutines.coroutineScope
import runtime.instance
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueWrapper
import runtime.json.asText
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getArrayOrNull
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.persistence.Persistence
import runtime.reactive.PropertyImpl

object ApiTracker {
    class Call(
        val service: String,
        val method: String,
        val payload: JsonObject,
        val packetMeta: PacketMeta?,
        val resolveStats: ResolveStats?,
        val timestampMillis: Long,
        val sequence: Int
    ) {
        /**
         * Rebuilds a Call from stored CallData, turning the JSON resolve counters back into a live
         * ResolveStats filled from totalRefs, totalBatches and a list copy of sequences.
         */
        constructor(
            callData: CallData
        ) : this(
            callData.service,
            callData.method,
            callData.payload,
            callData.meta,
            callData.resolveStats?.let { resolveStatsJson ->
                ResolveStats().also { resolveStats ->
                    resolveStats.requestCount.value = resolveStatsJson.totalRefs
                    resolveStats.batchCount.value = resolveStatsJson.totalBatches
                    resolveStats.pendingRefs.value = resolveStatsJson.sequences.toList()
                }
            },
            callData.sequence,
            callData.version
        ) {
            // serverStatsProperty is declared further down but already exists here, because
            // property initializers run in the primary constructor, before this body.
            this.serverStatsProperty.value = callData.serverStats
            this.extraData = callData.extra
            this.updates = callData.updates
        }

        val serverStatsProperty: PropertyImpl<ServerStats?> = PropertyImpl(null)
        var extraData: JsonElement? = null
        var updates: Array<ArenaResponse.Update>? = null

        /**
         * The mark starts on the first read of mark, not at construction. Its name is
         * RPC:service/method: plus a tag. For example, connectArenas with arena ids abcdef and
         * xyz12 gets the tag abcd,xyz1, a request without arenaId throws, and other methods get an
         * empty tag.
         */
        private val markLazy = lazy {
            UserTiming.startMark(
                "RPC:$service/$method:" +
                        if (method == "resolveRecordsWithEtags") {
                            // only textual refs end up in the tag
                            payload.getArrayOrNull("refs")?.asList()?.mapNotNull { element ->
                                val value = element.asValue()
                                // Refs that are not text, such as numbers, are dropped, and a
                                // missing refs array gives an empty tag.
                                if ((value as JsonValueWrapper).node is TextNode) value.asText2() else null
                            }?.joinToString(",") ?: ""
                        } else if (method == "connectArenas") {
                            // Each request contributes the first four characters of its arena id.
                            payload.getArrayOrNull("requests")?.asList()?.joinToString(",") { getElement("arenaId", it)!!.asText().take(4) } ?: ""
                        } else {
                            ""
                        }
            )
        }

        val mark: Mark get() = markLazy.value

        /**
         * coroutineScope returns only after body and every coroutine launched in that scope have
         * finished, and it rethrows any failure from them.
         */
        suspend fun <T> withResolveStats(body: suspend () -> T): T = coroutineScope { body() }
    }

    @Suppress("unused")
    private suspend fun <T> withResolveStats(service: String, method: String, body: suspend () -> T): T {
        // Builds an empty JSON object to serve as the payload of a Call stamped with the current
        // time and a fresh sequence.
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        val call = Call(
            service,
            method,
            payload,
            null,
            null,
            instance.currentTimeMillis(),
            nextCallSequence()
        )
        return call.withResolveStats(body)
    }

    private suspend fun persistCall(persistence: Persistence, call: Call) {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // Resolve counters go back into ResolveStatsJson with the pending refs as an array, the
        // inverse of the mapping in the secondary constructor.
        writeCallData(
            CallData(
                call.timestampMillis,
                call.sequence,
                call.service,
                call.method,
                call.payload,
                call.packetMeta,
                call.resolveStats?.let { ResolveStatsJson(it.requestCount.value, it.batchCount.value, it.pendingRefs.value.toTypedArray()) },
                call.serverStatsProperty.value,
                call.extraData,
                call.updates
            ),
            context,
            ExtendableSerializationRegistry.defaultInstance
        )
        val json = JsonObjectWrapper(node)
        // stored under the last four digits of the call sequence
        persistence.putJson(call.sequence.toString().takeLast(4), json)
    }

    val serverStats = PropertyImpl(BriefServerStats(0, 0, 0, 0, false, null))

    val onCallSet: MutableSet<Any?> = mutableSetOf()
    val onResetSet: MutableSet<Any?> = mutableSetOf()

    /**
     * Incremented under a lock when a call takes its sequence, so each caller gets its own value.
     */
    var callCounter = 0

    private val callCounterLock = Any()

    /**
     * Post-increment hands out the value from before the increment, so sequences run 0, 1, 2 and
     * so on. Past Int.MAX_VALUE they wrap to negative numbers.
     */
    fun nextCallSequence(): Int = synchronized(callCounterLock) { callCounter++ }
}
