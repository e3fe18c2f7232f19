package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import java.io.Serializable
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

/**
 * General user presence subscription and querying.
 */
@HttpApi
interface UserPresenceService : Api {
    /**
     * Subscribes to presence update events.
     */
    suspend fun subscribe(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate> = subscribeForUpdates(lifetime)

    /**
     * Query user presence at the moment.
     */
    suspend fun getPresenceSnapshot(): Serializable = onlineStatuses()

    suspend fun subscribeForUpdates(lifetime: LifetimeSource): ReceiveChannel<UserPresenceUpdate>

    suspend fun onlineStatuses(): Array<String>

    suspend fun reportActiveState(inFocus: Boolean)
}
