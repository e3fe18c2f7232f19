/*
 * Client proxy for channel status subscriptions. subscribeForUpdates sends the list of channel ids
 * and opens a flux channel whose packets are parsed as ChannelStatusUpdate records. It then makes
 * an initial call tagged with that flux id and returns the live channel together with the first
 * update. The given lifetime is used both to open the channel and to bind the flux.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.client.api.ChannelStatusUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ChannelStatusServiceProxy(
    private val apiService: ApiService,
    decorators: ChannelStatusServiceApiDecorators
) : ChannelStatusService {
    private val decorator: ApiDecorator = decorators

    init {
        apiService.transport.registerService("ChannelStatusService", "6b3442909344d6257b9aedb5323355153b4d7235")
    }

    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, channels: List<String>): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val paramx_0 = ObjectNode(factory)
            val paramx_1 = JsonBuilderContext(paramx_0, factory, objectMapper)
            // The array is attached to channelIds before it is filled. Because it is the same node
            // object, ids added afterwards still appear in the request, and an empty list sends an
            // empty array.
            val channelIdsNode = ArrayNode(paramx_1.factory)
            paramx_1.node.replace("channelIds", channelIdsNode)
            val channelIdsContext = JsonArrayBuilderContext(channelIdsNode, paramx_1.factory, paramx_1.mapper)
            for (channelId in channels) {
                channelIdsContext.addString(channelId)
            }
            val wrapper = JsonObjectWrapper(paramx_0)
            // Each subscription gets its own flux id: the service method path followed by
            // apiService.nextId().
            val channelId = FluxId<ChannelStatusUpdate>("ChannelStatusService::subscribeForUpdates/${apiService.nextId()}")
            // The channel is opened before the initial call, and each incoming packet is parsed
            // with its own fresh call context.
            val channel = channelId.openFluxChannel(apiService, lifetime) { packet ->
                val context = createCallContext(apiService)
                ParseResult(parseRecord<ChannelStatusUpdate>(packet.json, context, "ChannelStatusUpdate"), context, null)
            }
            // The first update is fetched through the flux service name, with a PacketMeta
            // carrying the flux id of the channel just opened.
            val initial = apiService.callNotNull<ChannelStatusUpdate>("flux/ChannelStatusService", "subscribeForUpdates", wrapper, false, PacketMeta(channelId.fluxId, 1)) { body, ctx -> parseRecord<ChannelStatusUpdate>(body, ctx, "ChannelStatusUpdate") }
            channelId.bindFluxLifetime(apiService, lifetime)
            InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate>(channel, initial)
        }
    }
}
