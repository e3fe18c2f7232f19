package circlet.client.api.impl

import android.support.v4.media.a_2
import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method builds a JSON body and sends it through apiDecorator.execute, so errors are handled
 * uniformly.
 */
class M2Proxy(private val apiService:ApiService, private val apiDecorator:ApiDecorator) {
    suspend fun movePinned(channel: String, afterChannelId: String?) {
        return apiDecorator.execute {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = d_2.v(context, "afterChannelId", afterChannelId, node)
            apiService.call( "M2", "movePinned", wrapper, true)
        }
    }

    suspend fun notifications(lifetime:LifetimeSource):ReceiveChannel<*> {
        return apiDecorator.execute {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            JsonBuilderContext(node, b, objectMapper)
            val wrapper = JsonObjectWrapper(node)
            // Each subscription gets a unique id from apiService.nextId(), so several notification
            // streams can run at once without mixing packets.
            val id = FluxId(a_2.i("M2::notifications/", apiService.nextId()))
            // Every incoming packet is parsed with a fresh call context
            val channel = openFluxChannel(id, apiService, lifetime) { packet ->
                val impl = createCallContext(apiService)
                // Each packet gets its own call context, so parse state is not shared between
                // packets.
                ParseResult(parseNotification(packet.payload, impl), impl, null)
            }
            // The flux id is sent as packet metadata so server packets route to the channel opened
            // above; the channel is opened first so no early packet is missed.
            apiService.call("flux/M2", "notifications", wrapper, false, PacketMeta(id.fluxId, 1))
            // Binding after the call ties the flux to the caller's lifetime, so ending that
            // lifetime closes the subscription.
            bindFluxLifetime(id, apiService, lifetime)
            channel
        }
    }

    /**
     * Held as a value so the same parser instance can be passed wherever a scheme parser is
     * expected.
     */
    private val notificationSchemeParser:suspend (JsonElement, CallContext) -> Any? = { _elem, _ctx->parseNotificationScheme(_elem,_ctx) }

    suspend fun peopleForInvite(query: String, channelToExclude: String?, batchInfo: BatchInfo?) =
        apiDecorator.execute {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            // The batchInfo field is always written, as an empty object when batchInfo is null,
            // because node1 is sunk unconditionally.
            val context1 = context.field("batchInfo")
            val b1: JsonNodeFactory = context1.nodeFactory
            val node1 = d_2.l(b1, b1)
            val context2 = JsonBuilderContext(node1, b1, context1.mapper)
            if (batchInfo != null) {
                serializeBatchInfo( batchInfo, context2, apiService.deserializationRegistry)
            }

            context1.sink(node1)
            context.putString("query", query)
            // A null channelToExclude omits the "channel" key entirely instead of sending null.
            if (channelToExclude != null) {
                context.putString("channel", channelToExclude)
            }

            val wrapper = JsonObjectWrapper(node)
            apiService.callNotNull( "M2", "peopleForInvite", wrapper, true) { _elem, _ctx -> parsePeopleForInvite(_elem, _ctx)}
        }

    suspend fun pin(channel: String, pinned: Boolean) {
        return apiDecorator.execute {
            val b: JsonNodeFactory = d_2.k(Unit, 0)
            val node = ObjectNode(b)
            val context = JsonBuilderContext(node, b, objectMapper)
            context.putString("channel", channel)
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(pinned, context, "pinned", node)
            apiService.call("M2", "pin", wrapper, true)
        }
    }
}
