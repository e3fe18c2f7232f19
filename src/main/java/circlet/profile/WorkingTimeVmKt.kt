/*
 * Turns a TD_WorkingDays record into display text: an optional header with the date range or start
 * date, then one line for each run of consecutive working weekdays that share the same hours.
 * Hours come from the spec's workingHours list, or are built from each working day's hour count
 * starting at the default start time. For periods shorter than seven days, only the weekdays
 * inside the range are listed. A local flush closure shares the run state with the loop, and it
 * must be called once more after the loop ends.
 */
package circlet.profile

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.daysBetween
import circlet.platform.api.defaultWorkingHours
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateRange
import circlet.platform.api.isAfter
import circlet.platform.api.parseWeekday
import circlet.platform.api.plusDays
import circlet.platform.api.weekday
import circlet.platform.api.weekdayOf
import runtime.date.DateFormat
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.date.formatTimeOfDay
import runtime.date.joinWithEnDash

internal fun TD_WorkingDays.formatWorkingDays() : String {
    val end = endDate
    val start = startDate

    val header = when {
        start != null && end != null -> " ${formatDateRange(start, end)}"
        start != null && end == null -> "since ${start.formatDate(DateFormat.MONTH_AND_DAY)}"
        else -> null
    }

    // Only short periods narrow the shown week days; otherwise the whole week is shown
    val requestedWeekDays = when {
        start != null && end != null && daysBetween(start, end) < 7 ->
            when {
                // A reversed range gives an empty set, so no day lines are printed.
                start.isAfter(end) -> emptySet<Weekday>()
                else -> mutableSetOf<Weekday>().apply {
                    // Walks each date from start through end inclusive; for example, Fri to Mon
                    // collects Fri, Sat, Sun and Mon.
                    var date: KotlinXDate = start
                    while (!date.isAfter(end)) {
                        add(date.weekday())
                        date = date.plusDays(1)
                    }
                }
            }
        else -> Weekday.values().toSet()
    }

    val working = workingDaysSpec.workingHours ?: run {
        val workingDays = workingDaysSpec.days
            .filter { it.working }
            .mapNotNull { workingDay ->
                workingDay.weekday.parseWeekday()?.let { weekday ->
                    val startWorking = defaultWorkingHours.since
                    // The end hour is the start hour plus the hours worked plus one; for example,
                    // since at 9 with 8 hours gives 18:00, and any total above 23 is clamped to
                    // 23:59.
                    val hours = startWorking.hours + workingDay.hours + 1
                    weekday.number to TimeInterval(
                        since = startWorking,
                        till = if (hours > 23)
                            TimeOfDay(23, 59)
                        else
                            TimeOfDay(hours)
                    )
                }
            }
            .toMap()

        // Every weekday gets an entry; days without a parsed working entry are unchecked and carry
        // defaultWorkingHours.
        Weekday.values().map { it.number }.map { weekday ->
            WeekDayTimeInterval(
                day = weekday,
                checked = workingDays.containsKey(weekday),
                interval = workingDays[weekday] ?: defaultWorkingHours
            )
        }
    }


    val filteredWork = working
        .filter { requestedWeekDays.contains(weekdayOf(it.day)) }
    val locations = workingDaysSpec
        .locations.orEmpty()
        .filter { requestedWeekDays.contains(weekdayOf(it.day)) }
        .associateBy({ weekdayOf(it.day) }, { it })

    // firstDay and lastDay bound the current run of days sharing the interval held in time.
    val times = mutableListOf<WorkingDayInfo>()
    var firstDay: Int? = null
    var lastDay: Int? = null
    var time: TimeInterval? = null
    var isRemote: Boolean? = null

    // Appends the open run, if any, as one three-letter day name or a "first-last" pair, labelled
    // with the interval joined by an en dash, or with an empty label when no time is set.
    fun flush() {
        fun Int?.shortWeekDayName() : String = this?.let { weekdayOf(it).fullName.take(3) }.orEmpty()

        firstDay?.let { startWorkingDay ->
            val sameDay = (startWorkingDay == lastDay)

            times +=
                    WorkingDayInfo(
                            dayName = startWorkingDay.shortWeekDayName() + if (!sameDay) "-${lastDay.shortWeekDayName()}" else "",
                            label = time?.let { joinWithEnDash(formatTimeOfDay(it.since, true), formatTimeOfDay(it.till, true)) }.orEmpty()
                    )
        }
    }
    filteredWork.forEach { day ->
        if (!day.checked) {
            flush()
            firstDay = null
            lastDay = null
            return@forEach
        }

        val last = lastDay
        val dayStart = day.day
        when {
            last == null -> { }
            // Extends the run when this day number follows the last one modulo 7 and has an equal
            // interval, so 6 followed by 0 counts as consecutive.
            dayStart == ((last + 1) % 7) && time == day.interval -> { lastDay = dayStart; return@forEach }
            else -> flush()
        }

        // Starts a new run at this day.
        lastDay = dayStart
        firstDay = dayStart

        time = day.interval
        isRemote = locations[weekdayOf(dayStart)]?.remote
    }
    // Emits the run still open after the last day.
    if (lastDay != null) flush()

    // The header, when present, goes on its own line above the day lines.
    return header?.plus("\n").orEmpty() +
            times.map { it.dayName to it.label }.joinToString(separator = "\n") { (day, time) -> "$day $time" }
}

