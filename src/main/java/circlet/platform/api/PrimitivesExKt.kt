/*
 * Converts and compares dates across three forms: KDateTime, which is stored as ISO text, and the
 * kotlinx-based KotlinXDate and KotlinXDateTime. KDateTime operations parse the text into a Joda
 * DateTime through dateTime(), work on that value, and write results back through toKDateTime() in
 * DEFAULT_DATE_TIME_FORMAT. Results are therefore normalized to that format.
 */
package circlet.platform.api

import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toJavaLocalDateTime
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat
import runtime.date.DateFormat

private val ISO_FORMAT = ISODateTimeFormat.dateTimeParser()

private val LOCAL_DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")

/**
 * ISO format with milliseconds and offset, e.g. "2024-03-01T10:15:30.000+01:00"; every KDateTime
 * built in this file is printed with it.
 */
@JvmField
public val DEFAULT_DATE_TIME_FORMAT: DateTimeFormatter = ISODateTimeFormat.dateTime()

// Adds [amount] months
public fun KDateTime.plusUnits(amount : Int) : KDateTime {
    val dateTime = dateTime()
    // Month addition goes through the chronology of the parsed offset, which clamps the day: Jan
    // 31 plus 1 month gives Feb 28 or 29. A zero amount still reprints the value.
    return (if (amount != 0) dateTime.withMillis(dateTime.chronology.months().add(dateTime.millis, amount)) else dateTime).toKDateTime()
}

// Adds [amount] seconds
public fun KDateTime.plusOtherUnits(amount : Int) : KDateTime {
    val dateTime = dateTime()
    return (if (amount != 0) dateTime.withMillis(dateTime.chronology.seconds().add(dateTime.millis, amount)) else dateTime).toKDateTime()
}

public fun KDateTime.plusMonths(months : Int) : KDateTime = plusUnits(months)

public fun KDateTime.plusSeconds(seconds : Int) : KDateTime = plusOtherUnits(seconds)

public fun KDateTime.toDateTime(): DateTime = dateTime()

public fun KDateTime.dateTime() : DateTime {
    // An empty value falls back to the epoch in UTC instead of failing to parse; DateTime.parse
    // keeps the offset written in the text.
    val s = value.takeIf { it.isNotEmpty() } ?: "1970-01-01T00:00:00+00:00"
    return DateTime.parse(s)
}

/**
 * The date as an ISO string, e.g. "2024-03-01".
 */
public fun KotlinXDate.toIsoDateString() : String = localDate.toString()

public fun KotlinXDate.toJodaDateTime() : DateTime {
    val s = toIsoDateString()
    // A date-only string parses to midnight in the default zone.
    return ISODateTimeFormat.dateTimeParser().parseDateTime(s)
}

public fun KotlinXDate.format(format : DateFormat) : String {
    val date = localDate
    return format.javaFormatter.format(date.toJavaLocalDate())
}

public fun KotlinXDateTime.format(format : DateFormat) : String {
    val dateTime = localDateTime
    return format.javaFormatter.format(dateTime.toJavaLocalDateTime())
}

public fun KDateTime.toEpochMillis() : Long = dateTime().millis

/**
 * Prints the current moment with the default zone's offset.
 */
public fun nowKDateTime() : KDateTime = KDateTime(DEFAULT_DATE_TIME_FORMAT.print(DateTime.now()))

public fun nowMillis() : Long = DateTime().millis

/**
 * Compares instants, so the offsets of the two values do not matter.
 */
public fun KDateTime.isAfter(other : KDateTime) : Boolean = dateTime().isAfter(other.dateTime())

public fun KDateTime.isBefore(other : KDateTime) : Boolean = dateTime().isBefore(other.dateTime())

public fun KotlinXDate.toJodaLocalDate() : LocalDate {
    val s = toIsoDateString()
    return LocalDate.parse(s)
}

public fun KDateTime.compareByTime(another : KDateTime) : Int = dateTime().compareTo(another.dateTime())

/**
 * The same instant written with the device's zone offset.
 */
public fun KDateTime.toLocal() : KDateTime = dateTime().withZone(DateTimeZone.getDefault()).toKDateTime()

/**
 * The same instant written in UTC.
 */
public fun KDateTime.toUtc() : KDateTime = dateTime().withZone(DateTimeZone.UTC).toKDateTime()

/**
 * Static form of [compareByTime]: compares instants.
 */
public fun compare(first : KDateTime, second : KDateTime) : Int = first.compareByTime(second)

public fun KDateTime.format(format : DateFormat) : String = format.jodaTimeFormatter.print(this.dateTime())

public fun KotlinXDate.isAfter(other : KotlinXDate) : Boolean = localDate > other.localDate

public fun KotlinXDate.isBefore(other : KotlinXDate) : Boolean = localDate < other.localDate

public fun DateTime.toKDateTime() : KDateTime = KDateTime(DEFAULT_DATE_TIME_FORMAT.print(this))
