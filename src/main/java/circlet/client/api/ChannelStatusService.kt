/*
 * Declares the API for subscribing to status updates of listed channels for as long as a lifetime
 * lasts.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface ChannelStatusService : Api {
    /**
     * The default implementation delegates to subscribeForUpdates, so implementations need only
     * provide that method.
     */
    suspend fun subscribeStatuses(lifetime: LifetimeSource, ids: List<String>): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate> = subscribeForUpdates(lifetime, ids)

    suspend fun subscribeForUpdates(
        lifetime: LifetimeSource,
        channels: List<String>,
    ): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate>
}
