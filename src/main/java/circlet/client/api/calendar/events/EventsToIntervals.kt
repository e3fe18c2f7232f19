/*
 * Turns calendar event objects and public holidays into CalendarEventIntervalImpl positions inside
 * a view that runs from since to till. Positions are day indexes from since in month view, or
 * minutes of day for the other views. collectIntervals expands recurring events with listInstances
 * and reconciles each occurrence with its overrides, while single events are placed directly. Both
 * kinds go either to createInterval (month) or to splitIntoIntervals. splitIntoIntervals cuts
 * short timed events into per-day minute ranges and otherwise falls back to one all-day interval
 * placed by scheduleWindow. Dates are read in the default time zone, except that single all-day
 * events are positioned in their own zone.
 */
package circlet.client.api.calendar.events

import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.PublicHolidayRecord
import circlet.common.calendar.BusyStatus
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.instanceOnDate
import circlet.common.calendar.instanceOnDateDefaultZone
import circlet.common.calendar.listInstances
import circlet.common.calendar.spanDaysInDefaultZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.datePlusDays
import circlet.platform.api.dateTimePlusDays
import circlet.platform.api.dateTimePlusMinutes
import circlet.platform.api.day
import circlet.platform.api.daysBetween
import circlet.platform.api.defaultTimeZone
import circlet.platform.api.hour
import circlet.platform.api.inTimeZone
import circlet.platform.api.minute
import circlet.platform.api.minuteOfDay
import circlet.platform.api.minutesBetween
import circlet.platform.api.month
import circlet.platform.api.startOfDay
import circlet.platform.api.toKotlinLocalDateTime
import circlet.platform.api.toLocalKotlinXDate
import circlet.platform.api.year
import circlet.platform.api.settings.CalendarViewSetting
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

fun List<CalendarEventObject>.collectIntervals(
    since: KotlinXDate,
    till: KotlinXDate,
    viewSetting: CalendarViewSetting,
): ArrayList<CalendarEventIntervalImpl> {
    // Internal ids of the events in this list; when it is empty no override is ever skipped.
    val internalIdsToTrack = mapNotNull { event -> event.internalId }.toSet()

    return ArrayList<CalendarEventIntervalImpl>().apply {
        for (event in this@collectIntervals) {
            val spec = event.spec
            // Overrides of a tracked event that stay on their original day are shown through the recurring parent
            val skipEvent = if (internalIdsToTrack.isEmpty()) {
                false
            } else {
                val parentId = spec.parentId
                val originalStart = spec.originalStart

                // Days are compared in the default zone, so an override moved from 23:30 to 10:00
                // of the same day gives diff 0 and is skipped.
                if (parentId != null && parentId in internalIdsToTrack && originalStart != null) {
                    val diff = daysBetween(
                        inTimeZone(defaultTimeZone(), originalStart).toLocalKotlinXDate(),
                        inTimeZone(defaultTimeZone(), spec.start).toLocalKotlinXDate()
                    )
                    diff == 0
                } else {
                    false
                }
            }

            // Events for which allObjectsHaveFlag is true produce no intervals at all.
            if (skipEvent || event.allObjectsHaveFlag()) {
                continue
            }
            if (spec.recurrenceRule != null) {
                // The upper bound is till plus one day, so it covers the whole of the till day.
                val instances = listInstances(spec, since.toKotlinLocalDateTime(), dateTimePlusDays(till.toKotlinLocalDateTime(), 1))
                instances.forEach { eventInstance ->
                    val instanceStart = eventInstance.start
                    val instanceLocalDate = inTimeZone(defaultTimeZone(), instanceStart).toLocalKotlinXDate()

                    // The instance is rebuilt on its date in the spec's own zone, then given the
                    // occurrence's exact start and end.
                    val specWithTime = eventInstance.spec.instanceOnDate(
                        inTimeZone(eventInstance.spec.timezone, eventInstance.start).toLocalKotlinXDate(),
                        eventInstance.spec.timezone
                    ).copy(start = eventInstance.start, end = eventInstance.end)

                    // Day offset of the instance from since; instances starting earlier are pinned
                    // to index 0 and flagged.
                    val startOffset = daysBetween(since, instanceLocalDate)
                    val startsEarlier = startOffset < 0
                    val startIndex = max(startOffset, 0)
                    val spanDays = specWithTime.spanDaysInDefaultZone()
                    // The end is clamped to the last column: with since Monday, till Sunday (6)
                    // and an instance on Saturday spanning 2 days, min(6, 5 + 2) gives 6.
                    val endIndex = min(abs(daysBetween(since, till)), startOffset + spanDays)

                    // Overrides are matched by the spec's parentId or, failing that, the event's
                    // own internalId.
                    val parentId = spec.parentId ?: event.internalId
                    // These are overrides of the same parent whose original day, or start day when
                    // originalStart is null, equals this occurrence's date.
                    val sameDayEvents = this@collectIntervals
                        .filter { someEvent ->
                            parentId != null && someEvent.spec.parentId == parentId
                                    && (someEvent.spec.originalStart == null && someEvent.spec.start.toLocalKotlinXDate() == instanceLocalDate
                                    || someEvent.spec.originalStart?.toLocalKotlinXDate() == instanceLocalDate)
                        }
                    // Without overrides the occurrence is shown as the event itself; a null result
                    // adds nothing.
                    val eventOnDate = if (sameDayEvents.isEmpty()) {
                        event.takeUnless { it.allObjectsHaveFlag() }?.let { listOf(it) }
                    } else {
                        // Only unflagged overrides that actually start on this date are kept, so
                        // overrides moved elsewhere hide the occurrence.
                        val movedToDate = sameDayEvents.filter { someEvent ->
                            !someEvent.allObjectsHaveFlag() && someEvent.spec.start.toLocalKotlinXDate() == instanceLocalDate
                        }
                        // When all of them were moved here from another day, the instance itself is shown too
                        if (movedToDate.isNotEmpty() && movedToDate.all { someEvent ->
                                val originalStart = someEvent.spec.originalStart
                                originalStart != null && originalStart.toLocalKotlinXDate() != instanceLocalDate
                            }) {
                            listOf(event, *movedToDate.toTypedArray())
                        } else {
                            // Otherwise the overrides replace the occurrence, and an empty list
                            // hides it.
                            movedToDate
                        }
                    }

                    addAll(
                        eventOnDate?.flatMap { eventObject ->
                            val eInstance = if (eventObject == event) {
                                specWithTime
                            } else {
                                eventObject.spec.instanceOnDateDefaultZone(instanceLocalDate)
                            }

                            // Occurrences that end before since or start after till are dropped.
                            if (eInstance.end.isBeforeDate(since) || eInstance.start.isAfterDate(till)) {
                                emptyList()
                            } else {
                                if (viewSetting == CalendarViewSetting.MONTH) {
                                    listOf(createInterval(eventObject, startIndex, endIndex, instanceLocalDate, startsEarlier, false, eInstance))
                                } else {
                                    splitIntoIntervals(since, till, eventObject, eInstance, instanceLocalDate, false)
                                }
                            }
                        } ?: emptyList()
                    )
                }
            } else {
                val start = spec.start
                val end = spec.end

                val startsEarlier = start.isBeforeDate(since)
                val endsLater = end.isAfterDate(till)

                // All-day events keep their own zone so their date does not shift with the
                // viewer's zone.
                val positioningTimeZone = if (spec.allDay) spec.timezone else defaultTimeZone()
                val positioningDate = inTimeZone(positioningTimeZone, start).toLocalKotlinXDate()
                // For example, since on the 1st and a start on the 4th give index 3.
                val startIndex = if (startsEarlier) 0 else abs(daysBetween(positioningDate, since))

                if (end.isBeforeDate(since) || start.isAfterDate(till)) {
                    addAll(emptyList())
                } else {
                    if (viewSetting == CalendarViewSetting.MONTH) {
                        // The span is added to startIndex and clamped to the view length, as for
                        // recurring occurrences.
                        val endIndex = min(abs(daysBetween(since, till)), spec.instanceOnDateDefaultZone(positioningDate).spanDaysInDefaultZone() + startIndex)

                        addAll(listOf(createInterval(event, startIndex, endIndex, positioningDate, startsEarlier, endsLater)))
                    } else {
                        addAll(splitIntoIntervals(since, till, event, spec.instanceOnDateDefaultZone(positioningDate), positioningDate, false))
                    }
                }
            }
        }
    }
}

/**
 * allowLongSpan lets timed events longer than a day still be split into minute ranges instead of
 * becoming one all-day interval.
 */
fun splitIntoIntervals(since: KotlinXDate, till: KotlinXDate, eventObject: CalendarEventObject, spec: CalendarEventSpec, date: KotlinXDateImpl, allowLongSpan: Boolean): List<CalendarEventIntervalImpl> {
    val end = spec.end
    val spanDays = spec.spanDaysInDefaultZone()
    val start = spec.start
    val allDay = spec.allDay

    // Each part holds its first minute of day, its last minute of day and its date
    val specs = if (!allowLongSpan && end.minutesBetween(start) > 1440 || allDay) null else {
        val startMinute = minuteOfDay(inTimeZone(defaultTimeZone(), start))
        val endDay = inTimeZone(defaultTimeZone(), end).toLocalKotlinXDate()
        val endMinute = minuteOfDay(inTimeZone(defaultTimeZone(), end))

        if (spanDays == 0) {
            listOf(Triple(startMinute, endMinute, date))
        } else {
            val res = mutableListOf<Triple<Int, Int, KotlinXDateImpl>>()
            // The first day is kept only when date is not before since, and it runs up to one
            // minute before the next midnight.
            if (daysBetween(date, since) <= 0) {
                res.add(Triple(startMinute, minuteOfDay(dateTimePlusMinutes(datePlusDays(date, 1).toKotlinLocalDateTime(), -1)), date))
            }

            (1..(spanDays - 1)).forEach { diff ->
                val splitDate = datePlusDays(date, diff)
                res.add(
                    Triple(
                        0,
                        minuteOfDay(dateTimePlusMinutes(datePlusDays(splitDate, 1).toKotlinLocalDateTime(), -1)),
                        splitDate
                    )
                )
            }

            // The last part is kept only when endDay is not after till; for example, 22:00 Monday
            // to 02:00 Tuesday yields (1320, 1439, Monday) and (0, 120, Tuesday).
            if (daysBetween(till, endDay) <= 0) {
                res.add(Triple(0, endMinute, endDay))
            }
            res
        }
    }

    // Minute ranges become interval bounds, and each part takes the event instance on its own
    // split date.
    return specs?.map { (startMinute, endMinute, splitDate) ->
        createInterval(
            eventObject, startMinute, endMinute, inTimeZone(defaultTimeZone(), start).toLocalKotlinXDate(), false, false,
            eventObject.spec.instanceOnDateDefaultZone(splitDate)
        )
    } ?: run {
        // The view length in days, at least 1, passed to scheduleWindow as its day count.
        val startIdx = max(abs(daysBetween(since, till)), 1)
        val endIdx = datePlusDays(date, spanDays)

        scheduleWindow(
            date,
            endIdx,
            since,
            startIdx
        )?.let { (calendarStart, calendarEnd, startsEarlier, endsLater) ->
            val instanceSpec = eventObject.spec.instanceOnDateDefaultZone(date)
            // Timed events reaching this branch are marked all-day so they are laid out as day
            // blocks.
            val specWithTime = if (allDay) instanceSpec else instanceSpec.copy(allDay = true)
            val id = "${eventObject.id}-$date"
            CalendarEventIntervalImpl(
                specWithTime,
                calendarStart,
                calendarEnd,
                startsEarlier,
                endsLater,
                false,
                id,
                eventObject.kind,
                eventObject.objects,
                eventObject.spec,
                eventObject.calendar
            )
        }.let { listOfNotNull(it) }
    }
}

/**
 * start and end are day indexes or minutes of day, depending on the caller.
 */
fun createInterval(
    eventObject: CalendarEventObject,
    start: Int,
    end: Int,
    startTime: KotlinXDateImpl,
    startsEarlier: Boolean = false,
    endsLater: Boolean = false,
    spec: CalendarEventSpec = eventObject.spec.instanceOnDateDefaultZone(startTime)
) =
    spec.let { eventInstance ->
        val id = "${eventObject.id}-${eventInstance.originalStart?.let { dateTimeKey(it) } ?: dateTimeKey(eventInstance.start)}"
        CalendarEventIntervalImpl(
            eventInstance,
            start,
            end,
            startsEarlier,
            endsLater,
            false,
            id,
            eventObject.kind,
            eventObject.objects,
            eventObject.spec,
            eventObject.calendar
        )
    }

/**
 * Builds a busy all-day spec in the default zone from the start of since to 23:59 of till.
 */
fun createBusySpec(since: KotlinXDate, till: KotlinXDate): CalendarEventSpec {
    val timezone = defaultTimeZone()
    val busyStatus = BusyStatus.Busy

    return CalendarEventSpec(
        startOfDay(timezone, since),
        dateTimePlusMinutes(dateTimePlusDays(startOfDay(timezone, till), 1), -1),
        true,
        timezone,
        busyStatus
    )
}

/**
 * Places the holiday as a one-day window and returns null when it lies outside the view.
 */
fun PublicHolidayRecord.holidayInterval(since: KotlinXDate, days: Int): CalendarEventIntervalImpl? =
    scheduleWindow(date, date, since, days)
        ?.let { (start, end, startsEarlier, endsLater) ->
            val spec = createBusySpec(date, date)
            // The holiday counts as non-working when it is not a working day or when it is
            // observed.
            val nonWorking = !isWorkingDay || isObserved

            CalendarEventIntervalImpl(
                spec,
                start,
                end,
                startsEarlier,
                endsLater,
                nonWorking,
                "${id}-holiday",
                CalendarEventType.PublicHoliday,
                listOf(this)
            )
        }

// Places since..till into a view of the given number of days that begins at start; null when it lies outside
fun scheduleWindow(since: KotlinXDate, till: KotlinXDate, start: KotlinXDate, days: Int): ScheduleInfo? {
    var startIndex = daysBetween(start, since)
    val endOffset = daysBetween(start, till)
    // For example, with start Monday, days 6, since on the Saturday before (-2) and till Tuesday
    // (1), the window is accepted, startIndex becomes 0 with startsEarlier true, and endIndex
    // becomes 1.
    if (!(startIndex <= days && endOffset >= 0)) {
        return null
    }
    var startsEarlier = false
    if (startIndex < 0) {
        startsEarlier = true
        startIndex = 0
    }
    var endIndex = days
    var endsLater = true
    // Windows that end past the view are clamped to days and flagged endsLater.
    if (endOffset <= days) {
        endIndex = endOffset
        endsLater = false
    }
    return ScheduleInfo(startIndex, endIndex, startsEarlier, endsLater)
}

/**
 * The key joins year, month, day, hour, minute and second with hyphens.
 */
fun dateTimeKey(time: KotlinXDateTime): String = "${time.year()}-${time.month()}-${time.day}-${time.hour}-${time.minute}-${time.localDateTime.second}"
