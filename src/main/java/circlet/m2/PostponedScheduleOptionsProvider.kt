/*
 * Builds the lists of times offered for sending a postponed message to a member, or for reminding
 * the current user, from that member's working-day schedules, locations and absences.
 * PostponedScheduleOptionsProvider gathers the profile's working days over RPC and its location
 * and absence records through the client arena into a ContactData. It then offers either a single
 * slot at the start of the first free working day after a current absence, or hands the contact's
 * zone and schedules to PostponedMessageScheduleOptionsComposer. The top-level helpers pick the
 * working-day schedule that applies to a date, find the weekday interval in it, walk ahead to the
 * next working date and resolve a location's time zone through its parents. Without a member
 * profile, schedule options fall back to the system zone with no schedules, and remind-me options
 * are empty.
 */
package circlet.m2

import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.createWorkingDays
import circlet.client.api.isCurrent
import circlet.client.api.profileIdentifier
import circlet.client.api.td.TD_WorkingDays
import circlet.m2.PostponedMessageScheduleOptionsComposer.AbsenceInfo
import circlet.m2.PostponedMessageScheduleOptionsComposer.DatetimeWithReason
import circlet.platform.api.Ref
import circlet.platform.api.atStartOfDay
import circlet.platform.api.dateTimeIn
import circlet.platform.api.defaultZone
import circlet.platform.api.emptyTimeInterval
import circlet.platform.api.now
import circlet.platform.api.plus
import circlet.platform.api.plusDays
import circlet.platform.api.toDate
import circlet.platform.api.weekday
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveRefsOrFetch

import java.time.temporal.ChronoUnit

import runtime.RpcException
import runtime.batch.LARGE_BATCH
import circlet.client.api.TD_Location
import circlet.client.api.appliesTo
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.defaultWorkingInterval
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.startOfDay
import circlet.platform.api.withTime
import circlet.platform.api.year
import circlet.profile.defaultWorkingDays
import kotlin.math.roundToInt
import runtime.date.TimeInterval
import runtime.date.TimeOfDay

/**
 * Keeps no data between calls, so each public call fetches the contact data again; with a null
 * memberProfile, getContactData returns null before any request is made.
 */
class PostponedScheduleOptionsProvider(private val client: KCircletClient, private val memberProfile: Ref<TD_MemberProfile>?) {

    private val scheduleComposer = PostponedMessageScheduleOptionsComposer()

    /**
     * Working days are loaded first, then the locations and absences records linked to the profile
     * are resolved in one batch. Only a missing profile gives null: RPC failures on working days
     * become an empty list, but failures while resolving the records are not caught here.
     */
    suspend fun getContactData(): ContactData? {
        val contactProfile = memberProfile ?: return null
        val id = profileIdentifier(contactProfile)
        val workingDays = getWorkingDaysOrEmptyList(id)
        val (locationsRef, absencesRef) = client.arena.resolveRefsOrFetch(false) {
            val locationsRef = linkedRef(memberProfile, ProfileLocationsRecord::class)
            val absencesRef = linkedRef(memberProfile, ProfileAbsencesRecord::class)
            locationsRef to absencesRef
        }
        val locations = locationsRef.resolve()
        val absences = absencesRef.resolve()
        val name = memberProfile.resolve().name.firstName
        return ContactData(locations, absences, workingDays, name)
    }

    suspend fun getScheduleOptions(): List<PostponedScheduleOption> {
        if (memberProfile == null) {
            val zone = defaultZone()
            return scheduleComposer.composeDateCandidates(dateTimeIn(zone, now()), zone, emptyList(), true)
                .map { it.toScheduleOption(now(), zone, true, "", null) }
        } else {
            val contactData = getContactData() ?: return emptyList()
            val contactZone = getContactTimeZone(contactData.locations) ?: defaultZone()

            // Among absences that are current and not archived, keeps the one that ends last. With
            // overlapping absences ending on the 10th and the 14th, the contact counts as away
            // until the 14th.
            val meAway = contactData.absences.absences.mapNotNull { ref ->
                ref.resolve().takeIf { it.isCurrent() && !it.archived }
            }.maxByOrNull { it.till }

            val systemZone = defaultZone()
            val activeAwayInfo = meAway?.let {
                AbsenceInfo(it.since, it.till, it.description, it.reason?.resolve()?.name)
            }
            val workingDays = contactData.workingDays
            val firstName = contactData.firstName
            val currentTime = dateTimeIn(contactZone, now())
            val contactDateTime = dateTimeIn(contactZone, currentTime)
            // True when the contact has no location time zone, because both sides are then
            // defaultZone().
            val sameTimeZone = systemZone == contactZone
            // While the contact is away, only the start of their first working day after the absence is offered
            val closestAvailability = activeAwayInfo?.let { awayInfo ->
                getNearestDateWhenThisUserHaveSpareTime(awayInfo.till, workingDays)?.let { date ->
                    val interval = findIntervalForWeekday(findWorkingDays(date, workingDays), weekday(date))
                    // A weekday with no interval in the schedule falls back to the start of
                    // emptyTimeInterval.
                    val timeInterval = interval?.timeInterval ?: emptyTimeInterval
                    DatetimeWithReason(
                        atStartOfDay(contactZone, date).withTimeOfDay(timeInterval.start),
                        null
                    )
                }?.toScheduleOption(currentTime, systemZone, sameTimeZone, firstName, awayInfo.awayMessage())
            }
            // If no free day is found after the absence, closestAvailability is null and the
            // regular candidates are offered as if the contact were not away.
            return if (closestAvailability != null) {
                listOf(closestAvailability)
            } else {
                val a = scheduleComposer.composeDateCandidates(
                    contactDateTime,
                    contactZone,
                    workingDays,
                    sameTimeZone)
                a
                    .map { it.toScheduleOption(currentTime, systemZone, sameTimeZone, firstName, null) }
            }
        }
    }

    /**
     * Options come out in a fixed order. "In 1 hour" is always present; start of working day, next
     * week and next month follow, each only when nextWorkingDateTime returns a value. Times are
     * taken from now() in the system zone, while the schedules come from the contact's working
     * days.
     */
    suspend fun getRemindMeOptions(): List<PostponedScheduleOption> {
        val contactData = getContactData() ?: return emptyList()
        val options = ArrayList<PostponedScheduleOption>()
        val systemDateTime = now()
        val today = now().toDate()
        val workingDays = contactData.workingDays
        // The start-of-working-day slot uses the schedule that applies today, while the next-week
        // and next-month slots look up the schedule for their own date.
        val todayWorkingDays = findWorkingDays(today, workingDays)
        val inOneHour = now().plus(ChronoUnit.HOURS, 1)
        val startOfWorkingDay = nextWorkingDateTime(now(), workingDays, defaultZone())
        val nextWeek = nextWorkingDateTime(now().plusDays(6), workingDays, defaultZone())
        val nextMonth = nextWorkingDateTime(now().plus(ChronoUnit.MONTHS, 1), workingDays, defaultZone())
        options.add(DatetimeWithReason(inOneHour, "In 1 hour").toRemindMeOption(systemDateTime, inOneHour, contactData))
        if (startOfWorkingDay != null) {
            options.add(
                DatetimeWithReason(
                    startOfWorkingDay.withTimeOfDay(findTimeInterval(startOfWorkingDay, todayWorkingDays).start),
                    "Start of working day"
                ).toRemindMeOption(systemDateTime, startOfWorkingDay, contactData)
            )
        }
        if (nextWeek != null) {
            options.add(
                DatetimeWithReason(
                    nextWeek.withTimeOfDay(findTimeInterval(nextWeek, findWorkingDays(nextWeek.toDate(), workingDays)).start),
                    "Next week"
                ).toRemindMeOption(systemDateTime, nextWeek, contactData)
            )
        }
        if (nextMonth != null) {
            options.add(
                DatetimeWithReason(
                    nextMonth.withTimeOfDay(findTimeInterval(nextMonth, findWorkingDays(nextMonth.toDate(), workingDays)).start),
                    "Next month"
                ).toRemindMeOption(systemDateTime, nextMonth, contactData)
            )
        }
        return options
    }

    /**
     * Both an RpcException and a null response yield an empty list. findWorkingDays then finds no
     * match and returns defaultWorkingDays.
     */
    suspend fun getWorkingDaysOrEmptyList(id: ProfileIdentifier.Id): List<TD_WorkingDays> {
        return try {
            client.api.createWorkingDays().getProfileWorkingDays(id, LARGE_BATCH)?.data?.map { it.workingDays }.orEmpty()
        } catch (ex: RpcException) {
            emptyList()
        }
    }

    /**
     * Groups the resolved records so that one fetch per call serves all the option builders.
     */
    data class ContactData(
        val locations: ProfileLocationsRecord,
        val absences: ProfileAbsencesRecord,
        val workingDays: List<TD_WorkingDays>,
        val firstName: String
    )
}

/**
 * List order matters, because the first schedule whose appliesTo accepts the date wins. With an
 * empty list or no match, defaultWorkingDays is returned, so the result is never null.
 */
internal fun findWorkingDays(date: KotlinXDateImpl, locationWorkingDays: List<TD_WorkingDays>): TD_WorkingDays {
    return locationWorkingDays.find { it.appliesTo(date) } ?: defaultWorkingDays
}

/**
 * Compares day of year plus year, each taken from the value's own local date-time. Two values for
 * the same instant in different zones can therefore compare as different days.
 */
internal fun isSameDay(date1: KotlinXDateTime, date2: KotlinXDateTime): Boolean {
    return date1.localDateTime().dayOfYear == date2.localDateTime().dayOfYear && date1.year() == date2.year()
}

/**
 * Keeps the start's minutes and seconds and moves the hour to halfway, with the half-hour rounded
 * up by roundToInt. Example: 09:30–18:00 gives 9 + round(4.5) = 14, so 14:30.
 */
internal fun getMiddleTimeOfDay(time: KotlinXDateTime, workingDays: TD_WorkingDays): TimeOfDay {
    val workingInterval = getWorkingInterval(time, workingDays)
    val newHours = (workingInterval.since.hours + (workingInterval.till.hours - workingInterval.since.hours).times(0.5).roundToInt())
    return TimeOfDay(newHours, workingInterval.since.minutes, workingInterval.since.seconds)
}

// Looks at most eight days ahead for a day marked as working
internal fun findNextWorkingDate(date: KotlinXDate, locationWorkingDays: List<TD_WorkingDays>): KotlinXDateImpl? {
    var nextDate = date.plusDays(1)
    // Each day picks again the schedule that applies to it, so a schedule change inside the window
    // is honoured. A weekday missing from the spec counts as not working. Example: from a Friday
    // with weekends off, Saturday and Sunday are skipped and Monday, three days on, is returned.
    repeat(7 + 1) {
        val workingDay = findWorkingDays(nextDate, locationWorkingDays)
        val interval = workingDay.findIntervalForWeekday(nextDate.weekday())
        if (interval?.working == true)
            return nextDate
        nextDate = nextDate.plusDays(1)
    }
    return null
}

/**
 * The location's own timezone wins. Otherwise the parent is resolved and searched the same way,
 * climbing until a location has a zone or has no parent, which yields null.
 */
internal fun TD_Location.getTimeZone(): ATimeZone? {
    return when {
        this.timezone != null -> ATimeZone(this.timezone ?: "")
        this.parent != null -> (this.parent?.resolve() as TD_Location).getTimeZone()
        else -> null
    }
}

internal fun KotlinXDateTime.toTimeOfDay() = TimeOfDay(hour(), minute(), seconds = localDateTime().second)

internal fun TD_WorkingDays.findIntervalForWeekday(weekday: Weekday): WeekDayTimeInterval? {
    // Matches on the weekday number. Returns null when the spec has no days list or no entry for
    // that day.
    return this.spec.days?.find { it.day == weekday.number }
}

/**
 * Never keeps the same day: the date moves to the first working date after it, keeping the
 * original clock time in the given zone. Example: Friday 15:20 with weekends off becomes Monday
 * 15:20. Returns null when no working date lies within eight days.
 */
internal fun getPostponedTime(postpondedDateTime: KotlinXDateTime, locationWorkingDays: List<TD_WorkingDays>, timezone: ATimeZone): KotlinXDateTimeImpl? {
    val postponedDate = postpondedDateTime
        .toDate()
        .let {
            findNextWorkingDate(it, locationWorkingDays)
        } ?: return null

    return startOfDay(timezone, postponedDate)
        .withTimeOfDay(postpondedDateTime.toTimeOfDay())
}
