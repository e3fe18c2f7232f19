/*
 * Subscribes to working-day updates for one profile: it opens a channel for a new flux id, sends
 * the subscribe call tagged with that id, binds the flux to the lifetime and returns the channel.
 */
package circlet.client.api.impl

import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

internal suspend fun CalendarServiceProxy.subscribeToWorkingDaysUpdatesResult(lifetime: LifetimeSource, profileId: String): ReceiveChannel<Unit> {
    
    
    val jsonResult = runtime.json.jsonObject {
                putString("profileId", profileId)
                
            }
    // The id joins the service and method name with apiService.nextId(), and the channel, the
    // packet meta and the lifetime binding all share it.
    val fluxId = FluxId<Unit>("CalendarService::subscribeToWorkingDaysUpdates/${apiService.nextId()}")
    val handler = fluxId.openFluxChannel<Unit>(apiService, lifetime) { packet ->
            val context = createCallContext(apiService)
            // the packet body is read, but each update is delivered as Unit
            packet.json
            ParseResult(Unit, context, null)
        }
    val meta = PacketMeta(fluxId.fluxId, 1)
    apiService.call("flux/CalendarService", "subscribeToWorkingDaysUpdates", jsonResult, false, meta)
    fluxId.bindFluxLifetime(apiService, lifetime)
    return handler
}
