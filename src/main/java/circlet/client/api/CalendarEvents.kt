/*
 * Declares calendar event lookup for a profile, where getEvents is a default alias that forwards
 * to profileCalendarEvents.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KDateTime
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CalendarEvents : Api {
    /**
     * Passes id as profileId, from as startingAfter and to as endingBefore; the result is declared
     * nullable, but the default comes straight from the non-null delegate.
     */
    suspend fun getEvents(
        batchInfo: BatchInfo,
        id: String,
        kinds: Array<CalendarEventKind>,
        from: KDateTime?,
        to: KDateTime?
    ): Batch<CalendarEventRef>? = profileCalendarEvents(batchInfo, id, kinds, from, to)

    suspend fun profileCalendarEvents(
        batchInfo: BatchInfo,
        profileId: String,
        kinds: Array<CalendarEventKind>,
        startingAfter: KDateTime?,
        endingBefore: KDateTime?,
    ): Batch<CalendarEventRef>
}
