/*
 * Forwards calls on the M2 interface to the ApiService, wrapping each one in
 * apiDecorator.decorate. Most methods either make a single apiService.call with a JSON body built
 * inline, or pass a helper's result straight into decorate. searchHistoryLimitUpdates alone sets
 * up a flux stream: it opens a channel, fetches the initial value, then binds the stream to the
 * caller's lifetime source.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatLimitUpdate
import circlet.client.api.CollapseContacts
import circlet.client.api.M2
import circlet.client.api.M2Typing
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.openFluxChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo

// This file holds part of the M2Proxy class: the proxy methods for history
// limit updates, contact collapsing, group hiding, descriptions, team invites,
// typing, pinning, files and conversations, each sent through the API decorator.
internal class M2Proxy(val apiService: ApiService, val apiDecorator : ApiDecorator) : M2 {

  override suspend fun searchHistoryLimitUpdates(source: LifetimeSource): InitializedChannel<ChatLimitUpdate, ChatLimitUpdate> {
    return apiDecorator.decorate {
      // Each subscription takes a fresh id from apiService.nextId(). If that returns 7, the flux
      // id is "M2::searchHistoryLimitUpdates/7", so two subscriptions never share an id string.
      val fluxId = FluxId("M2::searchHistoryLimitUpdates/${apiService.nextId()}")
      val channel = fluxId.openFluxChannel(apiService, source, searchHistoryLimitUpdatesChannel())
      // The initial ChatLimitUpdate is requested with an empty JSON body. The request is tagged
      // through PacketMeta with the same flux id string as the channel opened just above.
      val value = apiService.callNotNull<ChatLimitUpdate, ChatLimitUpdate>("flux/M2", "searchHistoryLimitUpdates", json { }, false, clientReceiveMeta = PacketMeta(fluxId.fluxId, 1), clientReceiveChannel = searchHistoryLimitUpdatesInitial())
      // The flux lifetime is bound to source only after the initial value has returned.
      fluxId.bindFluxLifetime(apiService, source)
      // The caller gets the live channel and the first value together.
      InitializedChannel(channel, value)
    }
  }

  override suspend fun collapseContacts(contacts: CollapseContacts): Unit {
    return apiDecorator.decorate {
      // The body carries only contacts.name, under the key "collapse".
      apiService.call("M2", "collapseContacts", json { "collapse" to contacts.name } , true)
    }
  }

  override suspend fun hideGroup(channel: String, muted: Boolean): Unit {
    // hideGroupResult(channel, muted) is evaluated before decorate is entered, because it is
    // passed as an argument rather than written inside a lambda.
    return apiDecorator.decorate(hideGroupResult(channel, muted))
  }

  override suspend fun updateDescription(id: ChannelIdentifier.Id, description: String): Unit {
    return apiDecorator.decorate(updateDescriptionResult(description, id))
  }

  override suspend fun inviteTeam(id: ChannelIdentifier.Id, team: String): Unit {
    return apiDecorator.decorate(inviteTeamResult(team, id))
  }

  override suspend fun sendTyping(channel: String): Unit {
    return apiDecorator.decorate {
      // Only the channel string is sent, and nothing comes back to the caller.
      apiService.call("M2", "sendTyping", json { "channel" to channel } , true)
    }
  }

  override suspend fun pin(channel: String, favorite: Boolean): Unit {
    return apiDecorator.decorate(pinResult(channel, favorite))
  }

  override suspend fun files(id: ChannelIdentifier.Id, info: BatchInfo): Batch<Member> {
    return apiDecorator.decorate(filesResult(id, info))
  }

  override suspend fun subscribeForTyping(source: LifetimeSource, channels: List<String>): ReceiveChannel<M2Typing> {
    return apiDecorator.decorate(subscribeForTypingResult(source, channels))
  }

  override suspend fun startConversation(name: String?, members: ArrayList<String>): Ref<ChannelIdentifier> {
    return apiDecorator.decorate(startConversationResult(name, members))
  }
}
