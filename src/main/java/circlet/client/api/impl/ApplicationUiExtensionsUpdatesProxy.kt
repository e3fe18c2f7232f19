/*
 * Implements ApplicationUiExtensionsUpdates over an ApiService, registering the service name with
 * the transport when the proxy is built and running each call inside the decorator.
 * uiExtensionsUpdates builds a flux id and opens a channel that parses every incoming packet. It
 * then sends the subscribe call tagged with that id and binds the id to the caller's lifetime.
 * currentUiExtensions sends one request with empty arguments and parses the reply.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.buildJson

internal class ApplicationUiExtensionsUpdatesProxy(val service: ApiService, decorator: ApplicationUiExtensionsUpdatesApiDecorators) :
  ApplicationUiExtensionsUpdates {
  val decorator: ApiDecorator

  init {
    service.transport.registerService("ApplicationUiExtensionsUpdates", "10148310ff3b2204a3a8dfd13e0f806448e63461")
    this.decorator = decorator
  }

  override suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate> {
    return decorator.decorate<ReceiveChannel<AppUiExtensionUpdate>> {
      val arguments = buildJson {  }
      // Appending service.nextId() gives each subscription its own flux id, so two open streams do
      // not share packets.
      val id = FluxId<AppUiExtensionUpdate>("ApplicationUiExtensionsUpdates::uiExtensionsUpdates/${service.nextId()}")
      val channel = id.openFluxChannel(service, lifetime) { packet ->
        val __ctx = service.createCallContext()
        ParseResult(parseAppUiExtensionUpdate(packet.json, __ctx), __ctx, null)
      }
      // PacketMeta carries the flux id, which ties the server's stream to the channel opened
      // above.
      service.call("flux/ApplicationUiExtensionsUpdates", "uiExtensionsUpdates", arguments, false, PacketMeta(id.fluxId, 1))
      id.bindFluxLifetime(service, lifetime)
      channel
    }
  }

  override suspend fun currentUiExtensions(): List<AppUiExtensionInternal> {
    return decorator.decorate<List<AppUiExtensionInternal>> {
      val arguments = buildJson {  }
      // The reply is parsed as a list of extensions.
      service.callNotNull("ApplicationUiExtensionsUpdates", "currentUiExtensions", arguments, true) { json, ctx
        ->
        parseAppUiExtensionInternalList(json, ctx)
      }
    }
  }
}
