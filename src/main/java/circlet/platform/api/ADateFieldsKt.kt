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

fun startOfDay(date: KotlinXDate): KotlinXDateTime = startOfDay(defaultZone(), date)

fun KotlinXDate.formatDate(format: DateFormat): String = format.javaFormatter.format(localDate.toJavaLocalDate())
