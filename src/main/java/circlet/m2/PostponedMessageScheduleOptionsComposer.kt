/*
 * Suggests send times for a postponed message to a contact, working in the contact's time zone and
 * labelling each time for the sender. composeOptions returns one option when an absence has a
 * following working day. Otherwise it gathers same-day candidates (working-day start, then working
 * midpoint) and appends the next working day's start and midpoint, keeping the first two. Each
 * candidate is a DatetimeWithReason whose toOption builds the sender-facing text and, when the
 * zones differ, a second label in the contact's own time.
 */
package circlet.m2

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.Weekday
import circlet.platform.api.atStartOfDay
import circlet.platform.api.atZone
import circlet.platform.api.dateOf
import circlet.platform.api.dayOf
import circlet.platform.api.dayOfWeek
import circlet.platform.api.defaultWorkingHours
import circlet.platform.api.formatDate
import circlet.platform.api.formatDateTime
import circlet.platform.api.hourOf
import circlet.platform.api.monthOf
import circlet.platform.api.plusDays
import circlet.platform.api.timeOfDayOf
import circlet.platform.api.yearOf

import runtime.date.DateFormat

object PostponedMessageScheduleOptionsComposer {

/**
 * Holds one candidate moment in the contact's zone; reason is set to "Start of working day" only
 * for start-of-day candidates when the two zones differ.
 */
data class DatetimeWithReason(
    val datetime: KotlinXDateTime,
    val reason: String?
) {
    /**
     * Converts the candidate into the sender's zone and picks a relative wording by comparing it
     * with currentDateTime day by day.
     */
    fun toOption(
        currentDateTime: KotlinXDateTimeImpl,
        currentTimeZone: ATimeZone,
        isSameTimeZone: Boolean,
        contactName: String,
        absence: PostponedMessageScheduleOption.Absence?
    ): PostponedMessageScheduleOption = with(currentTimeZone) {
        val candidateDateTimeZonedTime = datetime.atZone(currentTimeZone)
        val candidateTimeFormatted = candidateDateTimeZonedTime.formatDateTime(DateFormat.HOURS_AND_MINUTES)
        val candidateDateFormatted = if (currentDateTime.isSameDay(candidateDateTimeZonedTime)) {
            val prefix = "Later today at "
            prefix + candidateTimeFormatted
        } else {
            // days until the coming Monday
            val daysTill = when (currentDateTime.dayOfWeek) {
                Weekday.SUNDAY -> 1
                else -> 7 - currentDateTime.dayOfWeek!!.number + 1
            }
            when {
                currentDateTime.plusDays(daysTill)
                    .isSameDay(candidateDateTimeZonedTime) -> {
                    // Compares whole hours only: if the default day starts at 9, a 09:30 candidate
                    // has hourOf 9 and still reads "On Monday at".
                    val prefix = if (candidateDateTimeZonedTime.hourOf <= defaultWorkingHours.since.hours) "On Monday at " else "Later on Monday at "
                    prefix + candidateTimeFormatted
                }
                currentDateTime.plusDays(1)
                    .isSameDay(candidateDateTimeZonedTime) -> {
                    val prefix = when {
                        // Past the start hour the time is described as later in the day; "morning"
                        // is used only when both sides share a zone.
                        candidateDateTimeZonedTime.hourOf > defaultWorkingHours.since.hours -> "Later tomorrow at "
                        isSameTimeZone -> "Tomorrow morning at "
                        else -> "Tomorrow at "
                    }
                    prefix + candidateTimeFormatted
                }
                else -> {
                    // Anything beyond tomorrow and the coming Monday falls back to a full weekday,
                    // month, day and time.
                    val dateFormat = DateFormat.WEEK_MONTH_DAY_TIME
                    candidateDateTimeZonedTime.formatDateTime(dateFormat)
                }
            }
        }
        PostponedMessageScheduleOption(
            candidateDateFormatted,
            if (!isSameTimeZone) {
                // The contact-zone label drops the date when the moment falls on the same calendar
                // day in both zones.
                val dateFormat = if (datetime.isSameDay(candidateDateTimeZonedTime)) DateFormat.HOURS_AND_MINUTES else DateFormat.WEEK_MONTH_DAY_TIME
                datetime.formatDateTime(dateFormat) + " for $contactName"
            } else null,
            reason,
            absence,
            candidateDateTimeZonedTime
        )
    }
}

fun composeOptions(
    currentDateTime: KotlinXDateTimeImpl,
    currentTimeZone: ATimeZone,
    contactTimeZone: ATimeZone,
    contactWorkingDays: List<TD_WorkingDays>,
    contactName: String,
    contactAbsenceInfo: AbsenceInfo?
): List<PostponedMessageScheduleOption> = with(contactTimeZone) {

    // The sender's current moment is re-expressed in the contact's zone, so every candidate built
    // below is in contact-local time.
    val now = currentDateTime.atZone(contactTimeZone)

    val isSameTimeZone = currentTimeZone == contactTimeZone

    // absence cases are handled separately and produce single-valued list
    val absenceOption = contactAbsenceInfo?.let { absenceInfo ->
        val nearestWorkingDayDate = absenceInfo.till.findNextWorkingDay(contactWorkingDays)
            ?: return@let null

        val nearestWorkingDay = findWorkingDaysForDate(nearestWorkingDayDate, contactWorkingDays)
        val dayOfWeek = nearestWorkingDayDate.dayOfWeek!!

        // Uses the start of that weekday's configured interval, or the default working hours when
        // none is found.
        val nearestWorkingHours = (findIntervalForWeekday(nearestWorkingDay, dayOfWeek)?.interval ?: defaultWorkingHours).since
        val nextDateTime = nearestWorkingDayDate
            .atStartOfDay()
            .withTimeOfDay(nearestWorkingHours)

        val early = DatetimeWithReason(nextDateTime, null)

        // Equal start and end dates show as one date; otherwise the range drops the repeated month
        // or year, e.g. a range within one month prints the start as a bare day number.
        val rangeFormatted = if (absenceInfo.since == absenceInfo.till) {
            absenceInfo.since.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
        } else {
            val dash = "\u2009\u2013\u2009"
            buildString {
                val (from, to) = when {
                    absenceInfo.since.monthOf == absenceInfo.till.monthOf && absenceInfo.since.yearOf == absenceInfo.till.yearOf -> {
                        val from = absenceInfo.since.dayOf
                        val to = absenceInfo.till.formatDate(DateFormat.MONTH_AND_DAY)
                        from.toString() to to
                    }
                    absenceInfo.since.yearOf == absenceInfo.till.yearOf -> {
                        val from = absenceInfo.since.formatDate(DateFormat.MONTH_AND_DAY)
                        val to = absenceInfo.till.formatDate(DateFormat.MONTH_AND_DAY)
                        from to to
                    }
                    else -> {
                        val from = absenceInfo.since.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                        val to = absenceInfo.till.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                        from to to
                    }
                }
                append(from)
                append(dash)
                append(to)
            }
        }

        val absence = PostponedMessageScheduleOption.Absence(
            absenceInfo.icon,
            listOfNotNull(rangeFormatted, absenceInfo.reason).joinToString(", ")
        )

        early.toOption(currentDateTime, currentTimeZone, isSameTimeZone, contactName, absence)
    }

    // An absence option replaces all regular candidates.
    if (absenceOption != null) return listOf(absenceOption)

    // non-absence cases have up to 3 candidates which can be additionally filtered out

    val today = now.dateOf()
    val todayAt = now.timeOfDayOf()
    val workingDaysToday = findWorkingDaysForDate(today, contactWorkingDays)
    val currentWorkingDayInterval = findIntervalForWeekday(workingDaysToday, now.dayOfWeek!!)

    // A day counts as working only if an interval exists for the weekday and is checked.
    val isNowWorkingDay = currentWorkingDayInterval?.checked ?: false


   // Offered only on a working day before its start time, pointing at that start.
   val beforeWork = if (isNowWorkingDay && now.timeOfDayOf() < getWorkingInterval(now, workingDaysToday).since) {
        val options = now.withTimeOfDay(getWorkingInterval(now, workingDaysToday).since)
        var reason = if (!isSameTimeZone) "Start of working day" else null
        DatetimeWithReason(options, reason)
    } else null

    // Offered between the start and the midpoint; after the midpoint neither same-day candidate
    // exists.
    val duringWork = if (isNowWorkingDay && todayAt >= getWorkingInterval(now, workingDaysToday).since
        && todayAt < getWorkingMidpoint(now, workingDaysToday)
    ) {
        DatetimeWithReason(now.withTimeOfDay(getWorkingMidpoint(now, workingDaysToday)), null)
    } else null

    val afterWork = run {
        // The date comes from the next working day; the time of day is overwritten below with that
        // day's start and midpoint.
        val tomorrow = now.dateOf().findNextWorkingDay(contactWorkingDays)
            ?.atStartOfDay()
            ?.withTimeOfDay(todayAt)
            ?: return@run emptyList()

        val tomorrowWorkingDay = findWorkingDaysForDate(tomorrow.dateOf(), contactWorkingDays)

        val start = tomorrow.withTimeOfDay(getWorkingInterval(tomorrow, tomorrowWorkingDay).since)
            .let { DatetimeWithReason(it, if (isSameTimeZone) null else "Start of working day") }

        val mid = DatetimeWithReason(tomorrow.withTimeOfDay(getWorkingMidpoint(tomorrow, tomorrowWorkingDay)), null)

        // Start precedes midpoint, so after take(2) a morning request keeps the same-day slot plus
        // the next day's start.
        listOf(start, mid)
    }

    // Same-day beforeWork or duringWork candidates come first, followed by the start and midpoint
    // of the next working day; take(2) keeps the earliest two, and the final list is empty only
    // when neither a same-day option nor a next working day exists.
    return (listOfNotNull(beforeWork, duringWork) + afterWork)
        .take(2)
        .map { it.toOption(currentDateTime, currentTimeZone, isSameTimeZone, contactName, null) }
}

/**
 * since and till are compared with == to decide whether the range prints as a single date.
 */
data class AbsenceInfo(val since: KotlinXDate, val till: KotlinXDate, val icon: String, val reason: String?)
}
