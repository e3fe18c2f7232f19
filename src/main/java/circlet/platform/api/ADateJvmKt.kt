package circlet.platform.api

import java.time.ZonedDateTime
import java.time.format.DateTimeParseException
import java.time.temporal.WeekFields

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.daysUntil
import kotlinx.datetime.minus
import kotlinx.datetime.monthsUntil
import kotlinx.datetime.offsetAt
import kotlinx.datetime.periodUntil
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toJavaZoneId
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.todayIn

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatLocalDate
import runtime.stringUtils.Symbols

public val timeOfDayRegex: Regex = Regex("T(\\d{2}:\\d{2})$")

private val epochDate: KotlinXDateImpl =
    KotlinXDateImpl(
        LocalDate(
            java.time.LocalDate.ofEpochDay(0).getYear(),
            1,
            1
        )
    )

/**
 * 13:45 gives 13 * 60 + 45 = 825.
 */
fun KotlinXDateTime.minuteOfDay(): Int = toLocalDateTime().hour * 60 + toLocalDateTime().minute

fun KotlinXDate.dateMonth(): Int = toLocalDate().monthNumber

fun KotlinXDateTime.timeMonth(): Int = toLocalDateTime().monthNumber

fun today(): KotlinXDateImpl {
    return KotlinXDateImpl(Clock.System.todayIn(TimeZone.currentSystemDefault()))
}

fun KotlinXDate.dateWeekday(): Weekday =
    weekdayByName(toLocalDate().dayOfWeek.name) ?: throw IllegalArgumentException("Unknown weekday name")

fun KotlinXDateTime.timeWeekday(): Weekday =
    Weekday.valueOf(toLocalDateTime().dayOfWeek.name)

fun KotlinXDate.minusDays(days: Int): KotlinXDateImpl =
    toLocalDate().minus(days, DateTimeUnit.DAY).wrapLocalDate()

fun monthsBetween(a: KotlinXDate, b: KotlinXDateImpl): Int =
    a.toLocalDate().monthsUntil(b.toLocalDate())

fun daysBetween(a: KotlinXDate, b: KotlinXDate): Int =
    a.toLocalDate().daysUntil(b.toLocalDate())

// Whole days between the two instants, counted in the zone of the first one.
fun unitsBetween(a: KotlinXDateTime, b: KotlinXDateTime): Int =
    a.toInstant().daysUntil(b.toInstant(), a.zone.convert())

fun KotlinXDate.formatDate(current: KotlinXDateImpl = today()): String =
    formatLocalDate(toLocalDate(), current.toLocalDate())

fun KotlinXDateTime.formatRelative(
    mode: DateTimeMode = DateTimeMode.DEFAULT,
    now: KotlinXDateTimeImpl = now()
): String {
    val dateTime = toLocalDateTime()
    val timeZone = TimeZone.currentSystemDefault()
    val nowDateTime = now.toLocalDateTime()
    // Both times are read as local values in the system default zone, whatever zone this value
    // carries.
    val period = dateTime.toInstant(timeZone).periodUntil(nowDateTime.toInstant(timeZone), timeZone)
    // The whole minutes between the two times; 1 h 5 m gives 65.
    val totalMinutes = (nowDateTime.toInstant(timeZone) - dateTime.toInstant(timeZone)).inWholeMinutes
    val javaDateTime = dateTime.toJavaLocalDateTime()
    val javaNow = nowDateTime.toJavaLocalDateTime()

    // Future times show only the clock time when they fall on the same day as now, and the full
    // date otherwise.
    val format = if (nowDateTime < dateTime) {
        // Times in the future are never shown relatively
        if ((mode.isRelative || mode.isCompact) && dateTime.date == nowDateTime.date) {
            DateFormat.HOURS_AND_MINUTES
        } else {
            DateFormat.DATE_TIME_NON_BREAKING
        }
    } else {
        // Under one minute ago reads as "just now", and under an hour as minutes.
        if (mode.isRelative && totalMinutes < 1) {
            return "just now"
        }
        if (mode.isRelative && totalMinutes < 60) {
            return "${totalMinutes}m${Symbols.Nbsp}ago"
        }
        when {
            mode.isRelative && dateTime.date == nowDateTime.date -> DateFormat.HOURS_AND_MINUTES
            mode.isRelative && dateTime.year == nowDateTime.year -> DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING
            mode == DateTimeMode.ABSOLUTE && dateTime.year == nowDateTime.year ->
                DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING
            mode == DateTimeMode.ABSOLUTE -> DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING
            // The day-of-year needs the year check as well, since the same day number recurs every
            // year.
            mode.isCompact && javaDateTime.dayOfYear == javaNow.dayOfYear && dateTime.year == nowDateTime.year ->
                DateFormat.HOURS_AND_MINUTES
            mode.isCompact && dateTime.year == nowDateTime.year &&
                javaDateTime.get(WeekFields.ISO.weekOfYear()) == javaNow.get(WeekFields.ISO.weekOfYear()) ->
                DateFormat.WEEKDAY
            mode.isCompact && (dateTime.year == nowDateTime.year || dateTime.date.daysUntil(nowDateTime.date) < 120) -> DateFormat.MONTH_DAY
            mode.isCompact -> DateFormat.YEAR
            else -> DateFormat.DATE_TIME_NON_BREAKING
        }
    }
    // Formats the local fields of this value as they are, without converting them to the system
    // zone.
    return format.javaFormatter.format(javaDateTime)
}

fun KotlinXDateTime.formatDateTime(format: DateFormat = DateFormat.DATE_TIME_NON_BREAKING): String {
    return format.javaFormatter.format(toLocalDateTime().toJavaLocalDateTime())
}

/** The static form of [KotlinXDateTime.formatDateTime]. */
@JvmName("formatDateTimeOf")
fun formatDateTime(time: KotlinXDateTime, format: DateFormat): String = time.formatDateTime(format)

/**
 * The one-argument static form is what the request serializers call to write a date-time field
 * (creationTimeFrom, leftAt, timestamp...): the wire text that [dateTimeFromJson] reads back.
 */
@JvmName("formatDateTimeToJson")
fun formatDateTime(time: KotlinXDateTime): String = dateTimeToJson(time)

fun dateTimeOf(time: LocalDateTime, zone: ATimeZone): KotlinXDateTimeImpl = KotlinXDateTimeImpl(time, zone)

fun KotlinXDateTime.toDate(): KotlinXDateImpl = toLocalDateTime().date.wrapLocalDate()

/**
 * Midnight of this date in the current default zone.
 */
fun KotlinXDate.atDefaultZone(): KotlinXDateTime = startOfDay(defaultZone(), this)

fun dateOf(year: Int, month: Int, day: Int): KotlinXDateImpl =
    LocalDate(year, month, day).wrapLocalDate()

fun LocalDate.wrapLocalDate(): KotlinXDateImpl = KotlinXDateImpl(this)

fun fromJodaDate(date: org.joda.time.LocalDate): KotlinXDateImpl = KotlinXDateImpl(
    LocalDate(
        date.year,
        date.monthOfYear,
        date.dayOfMonth
    )
)

fun fromJodaDateTime(time: DateTime): KotlinXDateTimeImpl = KotlinXDateTimeImpl(
    LocalDateTime(
        time.year,
        time.monthOfYear,
        time.dayOfMonth,
        time.hourOfDay,
        time.minuteOfHour,
        time.secondOfMinute,
        time.millisOfSecond * 1000_000
    ),
    ATimeZone(time.zone.id)
)

fun fromZonedDateTime(time: ZonedDateTime): KotlinXDateTimeImpl {
    return dateTimeOf(time.toLocalDateTime().toKotlinLocalDateTime(), ATimeZone(time.zone.id))
}

/** The inverse of [fromZonedDateTime]: the local date and time in the value's own zone. */
fun KotlinXDateTime.toJavaDateTime(): ZonedDateTime =
    localDateTime.toJavaLocalDateTime().atZone(zone.convert().toJavaZoneId())

fun KDateTime.fromKDateTime(): KotlinXDateTimeImpl = fromJodaDateTime(toDateTime())

fun fromEpochMillis(millis: Long): KotlinXDateTimeImpl {
    val instant = Instant.fromEpochMilliseconds(millis)
    val zone = defaultZone()
    return dateTimeOf(instant.toLocalDateTime(zone.convert()), zone)
}

fun dateTimeFromMillis(millis: Long): KotlinXDateTimeImpl = fromEpochMillis(millis)

fun dateFromMillis(millis: Long): KotlinXDateTimeImpl = fromEpochMillis(millis)

fun Long.toKotlinXDateTime(): KotlinXDateTimeImpl = fromEpochMillis(this)

fun defaultTimeZone(): ATimeZone = defaultZone()

fun currentTimeZone(): ATimeZone = defaultZone()

fun startOfDay(zone: ATimeZone, date: KotlinXDate): KotlinXDateTime {
    val instant = date.toLocalDate().atStartOfDayIn(zone.convert())
    val systemZone = defaultZone()
    // The midnight instant is taken in the given zone, then expressed there again through
    // withZone, so the result reads 00:00 in that zone even when it differs from the default zone.
    return withZone(zone, dateTimeOf(instant.toLocalDateTime(systemZone.convert()), systemZone))
}

fun KotlinXDate.withDayOfMonth(day: Int): KotlinXDateImpl =
    toLocalDate().run {
        // Throws if day is past the end of this month, for example 31 in April.
        LocalDate(
            this.year,
            this.month,
            day
        )
    }.wrapLocalDate()

fun withTime(time: KotlinXDateTime, hour: Int, minute: Int, second: Int): KotlinXDateTimeImpl = KotlinXDateTimeImpl(
    time.toLocalDateTime().let {
        // Seconds are set and nanoseconds drop to zero; the date and zone are kept.
        LocalDateTime(it.year, it.month, it.dayOfMonth, hour, minute, second)
    },
    time.zone
)

fun withZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime {
    // Returns the same instance when the zones match; otherwise the instant is kept and the local
    // fields are recomputed for the new zone.
    return if (time.zone == zone) time else dateTimeOf(
        time.toInstant().toLocalDateTime(zone.convert()),
        zone
    )
}

fun parseDate(internal: String): KotlinXDateImpl {
    return try {
        java.time.LocalDate.parse(internal).toKotlinLocalDate()
    } catch (t: DateTimeParseException) {
        // Rethrown as IllegalArgumentException, the type the kotlinx parsers throw, so callers
        // catch a single type whichever parser fails.
        throw IllegalArgumentException(t)
    }.wrapLocalDate()
}

fun KotlinXDate.unwrapDate(): Any = unwrap()

// The current date of this date combined with the current time of day, in the default zone.
fun KotlinXDate.atCurrentTime(): KotlinXDateTimeImpl {
    val current = now().toLocalDateTime()
    return dateTimeOf(
        LocalDateTime(
            toLocalDate().year,
            toLocalDate().month,
            toLocalDate().dayOfMonth,
            current.hour,
            current.minute,
            current.second,
            current.nanosecond
        ),
        defaultZone()
    )
}

fun now(): KotlinXDateTimeImpl {
    val instant = Clock.System.now()
    val zone = defaultZone()
    return dateTimeOf(instant.toLocalDateTime(zone.convert()), zone)
}

/**
 * Read on every call, so a change to the JVM default zone shows up in later results.
 */
fun defaultZone(): ATimeZone {
    return ATimeZone(
        java.util.TimeZone.getDefault().id
    )
}

fun KotlinXDate.dateDayOfMonth(): Int = toLocalDate().dayOfMonth

fun KotlinXDateTime.timeDayOfMonth(): Int = toLocalDateTime().dayOfMonth

fun KotlinXDateTime.hour(): Int = toLocalDateTime().hour

fun KotlinXDateTime.toEpochMillis(): Long {
    return toInstant().toEpochMilliseconds()
}

fun KotlinXDateTime.minute(): Int {
    return toLocalDateTime().minute
}

fun KotlinXDate.dateYear(): Int = toLocalDate().year

fun KotlinXDateTime.timeYear(): Int = toLocalDateTime().year

fun KotlinXDate.plusDays(days: Int): KotlinXDateImpl =
    toLocalDate().plus(days, DateTimeUnit.DAY).wrapLocalDate()


fun KotlinXDateTime.plusDaysToTime(days: Int): KotlinXDateTimeImpl =
    plusUnits(java.time.temporal.ChronoUnit.DAYS, days.toLong())


infix fun KotlinXDateTime.plusMinutes(minutes: Int): KotlinXDateTimeImpl =
    plusUnits(java.time.temporal.ChronoUnit.MINUTES, minutes.toLong())


fun KotlinXDateTime.plusUnits(unit: java.time.temporal.ChronoUnit, value: Long): KotlinXDateTimeImpl {
    val javaLocalDateTime = toLocalDateTime().toJavaLocalDateTime()
    // Day steps go through ZonedDateTime, so they keep the local clock time across offset changes,
    // while minute steps add exact elapsed time.
    return fromZonedDateTime(javaLocalDateTime.atZone(zone.convert().toJavaZoneId()).plus(value, unit))
}


fun plusMonths(date: KotlinXDateImpl, months: Int): KotlinXDateImpl =
    date.toLocalDate().plus(months, DateTimeUnit.MONTH).wrapLocalDate()


fun plusYears(date: KotlinXDateImpl, years: Int): KotlinXDateImpl =
    date.toLocalDate().plus(years, DateTimeUnit.YEAR).wrapLocalDate()

fun KotlinXDate.toJodaDate(): org.joda.time.LocalDate = org.joda.time.LocalDate(
    dateYear(),
    dateMonth(),
    dateDayOfMonth()
)

fun KotlinXDateTime.toJodaDateTime(): DateTime {
    return DateTime(
        timeYear(),
        timeMonth(),
        timeDayOfMonth(),
        hour(),
        minute(),
        toLocalDateTime().second,
        toLocalDateTime().nanosecond / 1000_000,
        zone.toJodaZone()
    )
}

// Falls back to the java.util lookup; null makes Joda use its default zone.
private fun ATimeZone.toJodaZone(): DateTimeZone? = try {
    DateTimeZone.forID(id)
} catch (e: IllegalArgumentException) {
    try {
        DateTimeZone.forTimeZone(java.util.TimeZone.getTimeZone(id))
    } catch (e: IllegalArgumentException) {
        null
    }
}

// Adds seconds to a time printed without them, then appends the zone offset at this instant.
fun KotlinXDateTime.toKDateTime(): KDateTime {
    // A local date-time prints without seconds when they are zero, so "T09:05" becomes "T09:05:00"
    // before the offset is appended, giving the text KDateTime parses a fixed shape.
    val text = timeOfDayRegex.replace(toLocalDateTime().toString(), "T$1:00")
    return KDateTime(text + zone.convert().offsetAt(toInstant()).toString())
}

/**
 * Takes the first of the month, adds one month and steps back one day; for February in a leap year
 * this gives 29.
 */
fun KotlinXDate.lastDayOfMonth(): Int = toLocalDate().run {
    LocalDate(this.year, this.month, 1)
}    .plus(1, DateTimeUnit.MONTH)
    .minus(1, DateTimeUnit.DAY).dayOfMonth

fun KotlinXDate.toIsoString(): String = toLocalDate().toString()

/** The instant of this time as an ISO-8601 string in UTC. */
fun KotlinXDateTime.toIsoString(): String = toInstant().toString()

/** Whether this date is today in the system's time zone. */
fun KotlinXDate.isToday(): Boolean = localDate == today().localDate

/** Whether this date is tomorrow in the system's time zone. */
fun KotlinXDate.isTomorrow(): Boolean = localDate == today().plusDays(1).localDate

/** The days from this date to [other], as [daysBetween]. */
@JvmName("daysBetweenTo")
fun KotlinXDate.daysBetween(other: KotlinXDate): Int = daysBetween(this, other)

/** The date of [year], [month] (1-12) and [day], as [dateOf]. */
fun kotlinXDate(year: Int, month: Int, day: Int): KotlinXDateImpl = dateOf(year, month, day)

/** The weekday of [date]. */
fun dayOfWeekOf(date: KotlinXDate): Weekday = date.dateWeekday()

/** The weekday's number, Sunday = 0, as working-day locations count days. */
val Weekday.weekDay: Int get() = number

/** The weekday of this time in its own zone. */
val KotlinXDateTime.dayOfWeek: Weekday? get() = timeWeekday()

/** The weekday of this date. */
val KotlinXDate.dayOfWeek: Weekday? get() = dateWeekday()

/** This time seen in [zone], as [toZone]. */
fun KotlinXDateTime.atZone(zone: ATimeZone): KotlinXDateTime = toZone(zone)

/** [time] moved by [months] calendar months, as a server date-time. */
fun addMonths(time: KotlinXDateTime, months: Int): KDateTime =
    org.joda.time.DateTime(time.toInstant().toEpochMilliseconds()).toKDateTime().plusMonths(months)

/** The calendar date of this time in its own zone. */
fun KotlinXDateTime.dateOf(): KotlinXDateImpl = toDate()

/** The hour (0-23) of this time in its own zone. */
val KotlinXDateTime.hourOf: Int get() = localDateTime.hour

/** The clock time of this time in its own zone, to the minute. */
fun KotlinXDateTime.timeOfDayOf(): runtime.date.TimeOfDay = runtime.date.TimeOfDay(localDateTime.hour, localDateTime.minute)

/** This time moved by whole [days], keeping the clock time; as [plusDaysToTime]. */
fun KotlinXDateTime.plusDays(days: Int): KotlinXDateTimeImpl = plusDaysToTime(days)

/** Whether both times fall on the same calendar date, each in its own zone. */
fun KotlinXDateTime.isSameDay(other: KotlinXDateTime): Boolean = localDateTime.date == other.localDateTime.date

/** The same date and zone at the clock time [time]. */
fun KotlinXDateTime.withTimeOfDay(time: runtime.date.TimeOfDay): KotlinXDateTimeImpl =
    dateTimeOf(LocalDateTime(localDateTime.date, kotlinx.datetime.LocalTime(time.hours, time.minutes, time.seconds ?: 0)), zone)

/** The date as shown in the app, with the year only when it is not the current one; as [formatDate]. */
fun KotlinXDate.formatForDisplay(): String = formatDate()

/** The date of [year], [month] (1 to 12) and [day]; the name the Android date pickers use for [dateOf]. */
fun ADate(year: Int, month: Int, day: Int): KotlinXDateImpl = dateOf(year, month, day)

/** The date of this date-time in its zone, without the time of day. */
fun KotlinXDateTime.datePart(): KotlinXDateImpl = toDate()

fun KotlinXDateTime.hourOfDay(): Int = hour()

fun KotlinXDateTime.minuteOfHour(): Int = minute()

fun yearOfDateTime(time: KotlinXDateTime): Int = time.timeYear()

/** The date and time as the app shows them, as [formatDateTime]. */
fun toDisplayString(time: KotlinXDateTime): String = time.formatDateTime()

/** This moment as a Joda date-time; as [toJodaDateTime]. */
fun KotlinXDateTime.toDateTime(): DateTime = toJodaDateTime()

/** The static form of [KotlinXDateTime.toDateTime]. */
@JvmName("toDateTimeOf")
fun toDateTime(time: KotlinXDateTime): DateTime = time.toJodaDateTime()

/** This moment under its older name, a date-time (ADateTime); the same value. */
fun KotlinXDateTime.toADateTime(): KotlinXDateTime = this

/** The calendar date of this moment in its own zone; as [toDate]. */
fun KotlinXDateTime.toKotlinXDate(): KotlinXDateImpl = toDate()

/** The year of this moment in its own zone; as [timeYear]. */
val KotlinXDateTime.fullYear: Int get() = timeYear()

/** The moment these epoch milliseconds stand for; as [fromEpochMillis]. */
fun Long.toadate(): KotlinXDateTimeImpl = fromEpochMillis(this)

/** The moment these epoch milliseconds stand for, as the parsers read a timestamp; as [fromEpochMillis]. */
fun Long.toDate(): KotlinXDateTimeImpl = fromEpochMillis(this)
