/*
 * Looks up the client's calendar-info arena by its prefix and subscribes to its batched updates,
 * with a handler that calls notifyChanged on a calendar-info list cell for each batch, bound to
 * the given lifetime.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarInfoArena
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ManualCellImpl

suspend fun subscribeToCalendarInfoUpdates(client: KCircletClient) {
    val lifetime: Lifetime? = null
    val updateCalendarInfo: ManualCellImpl<List<CalendarInfo>>? = null
    val infoArena = client.arenaManager.resolveArena(CalendarInfoArena.instance.prefix, false) as ClientArena<List<CalendarInfo>>
    val updatesChannel = infoArena.batchUpdates()
    updatesChannel.subscribe({
        updateCalendarInfo!!.notifyChanged()
    }, lifetime)
}
