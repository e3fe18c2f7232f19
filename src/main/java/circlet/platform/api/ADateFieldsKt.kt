package circlet.platform.api

import java.time.temporal.ChronoUnit
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.FixedOffsetTimeZone
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus
import kotlinx.datetime.offsetAt
import kotlinx.datetime.plus
import kotlinx.datetime.toInstant
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toLocalDateTime
import runtime.date.DateFormat

// Fields and steps of dates and times, under the names and forms (property or call) that their
// callers use.

fun KotlinXDate.toLocalDate(): LocalDate = localDate

fun KotlinXDateTime.toLocalDateTime(): LocalDateTime = localDateTime

fun ATimeZone.convert(): TimeZone = toKotlinTimeZone()

// The serialized form: the ISO text of a date, or the obsolete wrapper of the compat form.
fun KotlinXDate.unwrap(): Any = getAsString()

fun weekdayByName(name: String): Weekday? = name.parseWeekday()

val KotlinXDate.year: Int get() = dateYear()

val KotlinXDate.month: Int get() = dateMonth()

val KotlinXDate.dayOfMonth: Int get() = dateDayOfMonth()

fun KotlinXDate.year(): Int = dateYear()

fun KotlinXDate.month(): Int = dateMonth()

fun KotlinXDate.dayOfMonth(): Int = dateDayOfMonth()

fun KotlinXDate.weekday(): Weekday = dateWeekday()

fun KotlinXDate.weekdayOf(): Weekday = dateWeekday()

fun KotlinXDate.lengthOfMonth(): Int = lastDayOfMonth()

val KotlinXDateTime.hour: Int get() = hour()

val KotlinXDateTime.minute: Int get() = minute()

val KotlinXDateTime.epochMillis: Long get() = toEpochMillis()

val KotlinXDateTime.localDate: KotlinXDateImpl get() = toDate()

fun KotlinXDateTime.year(): Int = timeYear()

fun KotlinXDateTime.month(): Int = timeMonth()

fun KotlinXDateTime.dayOfMonth(): Int = timeDayOfMonth()

fun KotlinXDateTime.weekday(): Weekday = timeWeekday()

fun KotlinXDateTime.toZone(zone: ATimeZone): KotlinXDateTime = withZone(zone, this)

fun toZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = withZone(zone, time)

fun toZone(zone: ATimeZone, instant: Instant): KotlinXDateTime = dateTimeOf(instant.toLocalDateTime(zone.convert()), zone)

// The zone's offset as it stands on the reference date, so a time of day keeps its reading on that
// date whatever the offset was on its own date.
fun resolveZone(zone: ATimeZone, reference: KotlinXDate): TimeZone =
    FixedOffsetTimeZone(zone.convert().offsetAt(startOfDay(zone, reference).toInstant()))

// The local fields of this value read in the given zone.
fun KotlinXDateTime.toInstant(zone: TimeZone): Instant = localDateTime.toInstant(zone)

fun KotlinXDateTime.plus(unit: ChronoUnit, value: Long): KotlinXDateTimeImpl = plusUnits(unit, value)

val Int.d: DatePeriod get() = DatePeriod(days = this)

operator fun KotlinXDate.plus(period: DatePeriod): KotlinXDateImpl = localDate.plus(period).wrapLocalDate()

operator fun KotlinXDate.minus(period: DatePeriod): KotlinXDateImpl = localDate.minus(period).wrapLocalDate()

fun currentDateTime(): KotlinXDateTimeImpl = now()

fun systemZone(): ATimeZone = defaultZone()

fun startOfDayInZone(zone: ATimeZone, date: KotlinXDate): KotlinXDateTime = startOfDay(zone, date)

/** The static form of [KotlinXDate.endOfDayInZone]. */
fun endOfDayInZone(zone: ATimeZone, date: KotlinXDate): KotlinXDateTimeImpl = date.endOfDayInZone(zone)

fun startOfDay(date: KotlinXDate): KotlinXDateTime = startOfDay(defaultZone(), date)

fun KotlinXDate.formatDate(format: DateFormat): String = format.javaFormatter.format(localDate.toJavaLocalDate())

/** The static form of [KotlinXDate.formatDate]. */
@JvmName("formatDateOf")
fun formatDate(date: KotlinXDate, format: DateFormat): String = date.formatDate(format)

fun LocalDate.toKotlinXDate(): KotlinXDateImpl = wrapLocalDate()

fun org.joda.time.LocalDate.toKotlinXDate(): KotlinXDateImpl = LocalDate.parse(toString()).wrapLocalDate()

/** The calendar date of this moment in its own zone. */
fun org.joda.time.DateTime.toKotlinXDate(): KotlinXDateImpl = toLocalDate().toKotlinXDate()

/** The instant as milliseconds since the epoch, the form the API sends timestamps in. */
fun KotlinXDateTime.toTimestamp(): Long = toEpochMillis()

@JvmName("toTimestampOf")
fun toTimestamp(dateTime: KotlinXDateTime): Long = dateTime.toEpochMillis()

fun dateTimeToMillis(dateTime: KotlinXDateTime): Long = dateTime.toEpochMillis()

// The forms that the calendar, custom fields, chats, meetings and the app's JSON setup call.

fun KotlinXDate.serializeDate(): String = toIsoDateString()

fun String.deserializeDate(): KotlinXDate = parseDate(this)

fun dateToJson(date: KotlinXDate): String = date.toIsoDateString()

fun dateFromJson(text: String): KotlinXDate = parseDate(text)

/** The local date and time with the zone's offset and id, so that dateTimeFromJson gives back the same zone. */
fun dateTimeToJson(dateTime: KotlinXDateTime): String =
    java.time.ZonedDateTime.ofInstant(java.time.Instant.ofEpochMilli(dateTime.toEpochMillis()), java.time.ZoneId.of(dateTime.zone.convert().id)).toString()

fun dateTimeFromJson(text: String): KotlinXDateTime = fromZonedDateTime(java.time.ZonedDateTime.parse(text))

fun inTimeZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = toZone(zone, time)

fun inTimeZone(zone: ATimeZone, millis: Long): KotlinXDateTime = toZone(zone, Instant.fromEpochMilliseconds(millis))

/** The same as [inTimeZone], under the names the meeting screens call. */
fun inZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = toZone(zone, time)

fun atTimeZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = toZone(zone, time)

/** The static forms of [KotlinXDateTime.toKotlinXDate] and [KotlinXDateTime.convertTime]. */
fun toKotlinXDate(time: KotlinXDateTime): KotlinXDateImpl = time.toKotlinXDate()

fun convertTime(time: KotlinXDateTime, timezone: ATimeZone, reference: KotlinXDate?, targetZone: ATimeZone?): KotlinXDateTime =
    time.convertTime(timezone, reference, targetZone)

fun KotlinXDateTime.toLocalKotlinXDate(): KotlinXDateImpl = toDate()

fun KotlinXDateTime.toADate(): KotlinXDateImpl = toDate()

fun datePlusDays(date: KotlinXDate, days: Int): KotlinXDateImpl = date.plusDays(days)

fun atStartOfDay(zone: ATimeZone, date: KotlinXDate): KotlinXDateTime = startOfDay(zone, date)

fun KotlinXDate.atStartOfDay(): KotlinXDateTime = startOfDay(defaultZone(), this)

/** The start of the date in the default zone. */
fun KotlinXDate.toKotlinLocalDateTime(): KotlinXDateTime = startOfDay(defaultZone(), this)

fun dateTimePlusDays(time: KotlinXDateTime, days: Int): KotlinXDateTimeImpl = time.plusDaysToTime(days)

fun dateTimePlusMinutes(time: KotlinXDateTime, minutes: Int): KotlinXDateTimeImpl = time.plusMinutes(minutes)

@JvmName("minuteOfDayOf")
fun minuteOfDay(time: KotlinXDateTime): Int = time.minuteOfDay()

val KotlinXDateTime.day: Int get() = timeDayOfMonth()

fun yearOf(date: KotlinXDate): Int = date.dateYear()

fun monthOf(date: KotlinXDate): Int = date.dateMonth()

fun dayOf(date: KotlinXDate): Int = date.dateDayOfMonth()

val KotlinXDate.yearOf: Int get() = dateYear()

val KotlinXDate.monthOf: Int get() = dateMonth()

val KotlinXDate.dayOf: Int get() = dateDayOfMonth()

fun currentDate(): KotlinXDateImpl = today()

val KotlinXDateTime.millis: Long get() = toEpochMillis()

fun KotlinXDateTime.toMillis(): Long = toEpochMillis()

@JvmName("toMillisOf")
fun toMillis(time: KotlinXDateTime): Long = time.toEpochMillis()

// The JSON forms of dates and times under the names the serializers call them by.
fun KotlinXDate.toJsonDate(): String = dateToJson(this)

fun KotlinXDateTime.toJsonDateTime(): String = dateTimeToJson(this)

fun toDateString(date: KotlinXDate): String = dateToJson(date)

fun toDateTimeString(dateTime: KotlinXDateTime): String = dateTimeToJson(dateTime)

fun serializeDateTime(dateTime: KotlinXDateTime?): String? = dateTime?.let { dateTimeToJson(it) }

fun kotlinXDateTimeOf(millis: Long): KotlinXDateTimeImpl = fromEpochMillis(millis)

fun kotlinXDateTimeOf(time: LocalDateTime, zone: ATimeZone): KotlinXDateTimeImpl = dateTimeOf(time, zone)

fun systemTimeZone(): ATimeZone = defaultZone()

/** True when this date is a day or more before [other]. */
fun KotlinXDate.isDateBefore(other: KotlinXDate): Boolean = daysBetween(this, other) > 0

/** True when this date is a day or more after [other]. */
fun KotlinXDate.isDateAfter(other: KotlinXDate): Boolean = daysBetween(this, other) < 0

/** [time] seen in [zone]; as [toZone]. */
fun toTimeZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = toZone(zone, time)

/** This (deprecated) ISO date-time as a [KotlinXDateTime]; as [fromKDateTime]. */
fun KDateTime.toADateTime(): KotlinXDateTimeImpl = fromKDateTime()

/** Milliseconds since the epoch; as [epochMillis]. */
val KotlinXDateTime.epochMilliseconds: Long get() = toEpochMillis()

/** Milliseconds since the epoch of [time]. */
fun millisecondsOf(time: KotlinXDateTime): Long = time.toEpochMillis()

/** The instant these epoch milliseconds stand for, as the API sends instants. */
fun Long.deserializeKotlinXInstant(): Instant = Instant.fromEpochMilliseconds(this)

/** This moment's day at [hour]:[minute]:[second], in its own zone; as [withTime]. */
fun KotlinXDateTime.dateTimeAt(hour: Int, minute: Int, second: Int): KotlinXDateTimeImpl = withTime(this, hour, minute, second)

/** The calendar date of this moment in its own zone; as [toDate]. */
val KotlinXDateTime.date: KotlinXDateImpl get() = toDate()

/** [time] moved by [days] days; as [plusDaysToTime]. */
fun plusDays(time: KotlinXDateTime, days: Int): KotlinXDateTimeImpl = time.plusDaysToTime(days)

/** [date] moved by [days] days; the static form of [KotlinXDate.plusDays]. */
@JvmName("plusDaysOfDate")
fun plusDays(date: KotlinXDate, days: Int): KotlinXDateImpl = date.plusDays(days)

/** The date [year]-[month]-[day]; as [dateOf]. */
fun date(year: Int, month: Int, day: Int): KotlinXDateImpl = dateOf(year, month, day)

/** The moment [millis] milliseconds after the epoch; as [fromEpochMillis]. */
fun aDateOf(millis: Long): KotlinXDateTimeImpl = fromEpochMillis(millis)

/** [time] seen in [zone]; the static form of [atZone]. */
@JvmName("atZoneOf")
fun atZone(zone: ATimeZone, time: KotlinXDateTime): KotlinXDateTime = time.atZone(zone)

/** The static form of [KotlinXDate.unwrapDate]. */
@JvmName("unwrapDateOf")
fun unwrapDate(date: KotlinXDate): Any = date.unwrapDate()

/** The static form of [KotlinXDate.toJsonDate]. */
@JvmName("toJsonDateOf")
fun toJsonDate(date: KotlinXDate): String = date.toJsonDate()

/** The static form of [KotlinXDate.serializeDate]. */
@JvmName("serializeDateOf")
fun serializeDate(date: KotlinXDate): String = date.serializeDate()
