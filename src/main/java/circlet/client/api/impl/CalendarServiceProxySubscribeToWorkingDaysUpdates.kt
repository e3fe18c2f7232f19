/*
 * Decorated entry point for subscribeToWorkingDaysUpdates, passing the lifetime and profile id to
 * subscribeToWorkingDaysUpdatesResult.
 */
package circlet.client.api.impl

import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

internal suspend fun CalendarServiceProxy.subscribeToWorkingDaysUpdates(lifetime: LifetimeSource, profileId: String): ReceiveChannel<Unit> = decorator.decorate {  subscribeToWorkingDaysUpdatesResult(
lifetime,
profileId,
) }
