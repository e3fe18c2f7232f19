/*
 * Starts a live channelActions stream for one channel and returns its first result together with
 * the open channel. It checks the ChannelActions flag, builds a { "channel": channel } body and
 * derives a fresh flux id. It then opens a channel whose packets are parsed as
 * ChannelActionsComplete, makes the call and binds the channel to the caller's lifetime.
 */
package circlet.client.api.impl

import android.support.v4.media.FluxIdAndLayoutHelpers

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ChannelActionsComplete
import circlet.client.api.M2
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.channelActionsResult(
    source: LifetimeSource,
    channel: String
): InitializedChannel<ChannelActionsComplete, ChannelActionsComplete> {
    // The flag is checked before any JSON is built or any id is taken from apiService.
    requireApiFlag(M2.Flags.ChannelActions, apiService)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // Request body: { "channel": channel }
    val request = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "channel", channel, node)
    // Each call takes a new id from apiService.nextId(), so two calls never share a channel id.
    val channelId = FluxId<ChannelActionsComplete>(FluxIdAndLayoutHelpers.fluxId("M2::channelActions/", apiService.nextId()))
    // The channel is opened before the call, so its packet parser is already registered under this
    // id when the request goes out.
    val fluxChannel = channelId.openFluxChannel(apiService,
        source
    ) { packet ->
        val context = apiService.createCallContext()
        // Every pushed packet gets its own call context and is parsed the same way as the first
        // response.
        ParseResult(parseChannelActionsComplete(packet.json, context), context, null)
    }
    // The call is tagged with the channel's flux id, which links the initial response to the
    // stream opened above.
    val packetMeta = PacketMeta(channelId.fluxId, 1)
    val rawResult = apiService.callNotNull("flux/M2", "channelActions", request, false, packetMeta) { result, ctx -> parseChannelActionsComplete(result, ctx) }
    // The lifetime is bound only after the call returns, so a failed call throws before any
    // binding happens.
    channelId.bindFluxLifetime(apiService, source)
    return InitializedChannel(fluxChannel, rawResult)
}
