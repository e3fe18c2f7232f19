/*
 * Loads meetings, meeting records and RSVPs for a window of days around a stored date, caches them
 * between runs, and exposes them one day per page. On start it first restores cached lists by
 * resolving stored arena ids, then refreshes from the server. Each refresh fetches meetings, then
 * records, then RSVPs for the fetched meeting ids, saving each list before publishing it.
 * meetingOccurrences turns the raw lists into a list of MeetingsByDay for the window, and
 * meetingsPerDay picks the entry for currentPage. isLoading and isReady report refresh progress.
 */
package circlet.meetings.vm

import circlet.client.api.MeetingRecord
import circlet.meetings.DTO_Meeting
import circlet.meetings.DTO_MeetingRSVP
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.currentTimeZone
import circlet.platform.api.plusDays
import circlet.platform.api.atStartOfDay
import circlet.platform.api.today
import circlet.platform.client.ClientArenaManager
import circlet.platform.client.records

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime

import runtime.dispatcher
import runtime.async.backoff
import runtime.json.JsonArray
import runtime.json.asString
import runtime.json.asValue
import runtime.json.elements
import runtime.json.jsonArray
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.property.map
import runtime.reactive.property.mapInit

class MeetingBlockVm(
    override val lifetime: Lifetime,
    private val meetingsFetcher: suspend (from: KotlinXDateTime, to: KotlinXDateTime) -> List<DTO_Meeting>,
    private val persistence: Persistence? = null,
    private val arenaManager: ClientArenaManager? = null,
    private val recordsFetcher: (suspend (from: KotlinXDateTime, to: KotlinXDateTime) -> List<MeetingRecord>)? = null,
) : Lifetimed {

    /**
     * Day offset from the stored date: 0 is that date, negative pages are earlier days;
     * combinedDate adds it to the date.
     */
    val currentPage: MutableProperty<Int> = PropertyImpl(0)
    val profileLocationsProvider: ProfileLocationsProvider? = null
    val occurrenceExpander: (suspend (pattern: DTO_Meeting, localDate: KotlinXDate, exceptions: List<DTO_Meeting>) -> List<DTO_Meeting>?)? = null
    val rsvpFetcher: (suspend (meetingIds: List<String>) -> List<DTO_MeetingRSVP>)? = null

    private val date = PropertyImpl(today())

    private val timeZone = PropertyImpl(currentTimeZone())

    val combinedDate = derived(false) { date.live.plusDays(currentPage.live) }

    /**
     * The window spans daysInPast + daysInFuture + 1 days, so with 14 and 14 it covers 29 days,
     * from D-14 to D+14 for stored date D.
     */
    val daysInPast = PropertyImpl(14)
    val daysInFuture = PropertyImpl(14)

    /**
     * Set true when the restore finds at least one meeting, or when any refresh ends, even one
     * that threw.
     */
    val isReady = PropertyImpl(false)

    val isLoading = PropertyImpl(true)

    init {
        // Runs under the view model's lifetime, so loading stops when that lifetime ends.
        launchWithLifetime(lifetime, dispatcher) {
            profileLocationsProvider?.refreshLocations()

            // two-step load
            // 1. restore information from persistence immediately
            restoreFromPersistence()

            // 2. check for updates from server
            refreshMeetingList()
        }
    }

    private val meetings = PropertyImpl<List<DTO_Meeting>>(emptyList())
    private val meetingRecords = PropertyImpl<List<MeetingRecord>>(emptyList())
    private val rsvps = PropertyImpl<List<DTO_MeetingRSVP>>(emptyList())

    data class PagesModel(
        val activePage: Int,
        val pagesInPast: Int,
        val pagesInFuture: Int
    )

    val meetingOccurrences =
        mapInit(
            derived(false) { Triple(meetings.live to meetingRecords.live, daysInPast.live to daysInFuture.live, rsvps.live) },
            emptyList<MeetingsByDay>()
        ) { (meetingsAndRecords, rule, rsvps) ->
            val (recurringMeetings, meetingRecords) = meetingsAndRecords
            // For stored date D and daysInPast 14 the window starts at D-14, the same start the
            // refresh used.
            val dtoWindowStart = date.value.plusDays(-rule.first)
            // The window is anchored on the stored date, matching the fetched range and
            // combinedDate until a refresh resets the date.
            val dtoWindowEnd = date.value.plusDays(rule.second)
            explodeAndSortMeetings(
                dtoWindowStart, dtoWindowEnd, recurringMeetings, meetingRecords, rsvps, occurrenceExpander
            )
        }

    val meetingsPerDay = derived(false) {
            val meetings = meetingOccurrences.live
            val pagesModel = PagesModel(
                currentPage.live,
                daysInPast.live,
                daysInFuture.live
            )
            val currentDate = combinedDate.live
            // The active page is shifted by pagesInPast to index the per-day list: page -3 with 14
            // past days gives index 11, and page 0 gives 14.
            val index = pagesModel.activePage + pagesModel.pagesInPast
            // The list must hold exactly one entry per window day (29 for 14/14); on a size
            // mismatch or a page outside the window an empty day for combinedDate is shown
            // instead.
            if (pagesModel.pagesInPast + pagesModel.pagesInFuture + 1 != meetings.size || index < 0 || index >= meetings.size) {
                MeetingsByDay(currentDate, listOf())
            } else {
                meetings[index]
            }.meetings
        }

    /**
     * Page 0 is the stored date, which can lag the real day until the next refresh resets it.
     */
    val isCurrentPageToday = map(currentPage) { it == 0 }

    private suspend fun refreshMeetingList() {
        try {
            // A new day or time zone moves the window anchor, so the date is reset and old lists
            // cleared to keep days from the old window from showing under the new one.
            if (date.value != today() || timeZone.value != currentTimeZone()) {
                date.value = today()
                timeZone.value = currentTimeZone()
                // drop all loaded data when the date or time zone changed
                meetings.value = emptyList()
                meetingRecords.value = emptyList()
                rsvps.value = emptyList()
            }

            isLoading.value = true

            profileLocationsProvider?.refreshLocations()
            val windowStart = date.value.plusDays(-daysInPast.value)
            val windowEnd = date.value.plusDays(daysInFuture.value)

            // The end bound is the start of the day after windowEnd, so the last day is included
            // whole: for D-14..D+14 the range runs from the start of D-14 to the start of D+15.
            val loadedMeetings = backoff {
                meetingsFetcher(windowStart.atStartOfDay(), windowEnd.plusDays(1).atStartOfDay())
            }
            // The list is saved before it is published, in the same order for records and RSVPs.
            saveMeetings(loadedMeetings)
            meetings.value = loadedMeetings

            val loadedRecords = backoff {
                recordsFetcher?.invoke(windowStart.atStartOfDay(), windowEnd.plusDays(1).atStartOfDay()) ?: emptyList()
            }
            saveRecords(loadedRecords)
            meetingRecords.value = loadedRecords

            val loadedRsvps = backoff {
                // Reads the meetings just stored above, so RSVPs are requested for the freshly
                // fetched meeting ids.
                rsvpFetcher?.invoke(meetings.value.map { it.meetingId }) ?: emptyList()
            }
            saveRsvps(loadedRsvps)
            rsvps.value = loadedRsvps
        } finally {
            isLoading.value = false
            isReady.value = true
        }
    }

    /**
     * Starts a refresh without waiting for it, tied to the view model's lifetime.
     */
    fun launchRefreshMeetingList() {
        launchWithLifetime(lifetime, dispatcher) {
            refreshMeetingList()
        }
    }

    /**
     * Each key stores a JSON array of arena id strings, not the records themselves.
     */
    private val meetingKey = "dto_meeting"
    private val recordKey = "meeting_record"
    private val rsvpKey = "meeting_rsvp"

    /**
     * Each stored id is resolved to an arena and its first record of the expected type is taken;
     * ids with no such record are dropped. With no arenaManager the function returns at the first
     * stored key found. A stored value that is not a JSON array fails the cast.
     */
    suspend fun restoreFromPersistence() {
        persistence?.getJson(meetingKey)?.let { json ->
            val arenaManager = arenaManager ?: return@restoreFromPersistence
            val restored = (json as JsonArray).elements().map { jsonObject ->
                val arena = arenaManager.resolveArena(jsonObject.asValue().asString())
                arena.records<DTO_Meeting>(false).firstOrNull()
            }.filterNotNull()
            meetings.value = restored
            // An empty restore leaves isReady false so the view waits for the refresh.
            isReady.value = restored.isNotEmpty()
        }

        persistence?.getJson(recordKey)?.let { json ->
            val arenaManager = arenaManager ?: return@restoreFromPersistence
            meetingRecords.value = (json as JsonArray).elements().map { jsonObject ->
                val arena = arenaManager.resolveArena(jsonObject.asValue().asString())
                arena.records<MeetingRecord>(false).firstOrNull()
            }.filterNotNull()
        }

        persistence?.getJson(rsvpKey)?.let { json ->
            val arenaManager = arenaManager ?: return@restoreFromPersistence
            rsvps.value = (json as JsonArray).elements().map { jsonObject ->
                val arena = arenaManager.resolveArena(jsonObject.asValue().asString())
                arena.records<DTO_MeetingRSVP>(false).firstOrNull()
            }.filterNotNull()
        }
    }

    /**
     * Stores only arena ids, so a later restore depends on arenaManager still resolving them;
     * without persistence this does nothing.
     */
    private suspend fun saveRsvps(rsvps: List<DTO_MeetingRSVP>) {
        val persistence = persistence ?: return
        val json = jsonArray { items ->
            rsvps.map { rsvp ->
                items += rsvp.arenaId
            }
        }
        persistence.putJson(rsvpKey, json)
    }

    private suspend fun saveMeetings(meetings: List<DTO_Meeting>) {
        val persistence = persistence ?: return
        val json = jsonArray { items ->
            meetings.forEach { meeting ->
                items += meeting.arenaId
            }
        }
        persistence.putJson(meetingKey, json)
    }

    private suspend fun saveRecords(records: List<MeetingRecord>) {
        val persistence = persistence ?: return
        val json = jsonArray { items ->
            records.map { record ->
                items += record.arenaId
            }
        }
        persistence.putJson(recordKey, json)
    }

}
