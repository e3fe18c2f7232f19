/*
 * Converts a calendar event spec and its recurrence rule to and from a JSON tree, and the parse
 * functions read exactly the shape the put functions write. Parsing goes down from the spec into
 * the rule, then into its frequency and end objects; each of those two is chosen by a "className"
 * string matched against fixed literals. Writing follows the same nesting and takes that string
 * from the runtime simple name of the sealed subtype. So renaming a subclass changes the written
 * name, and the parsers won't match it unless their literals change too. Required fields are read
 * with !!, so a missing one throws instead of falling back to a default.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.Weekday
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toIsoDateString
import circlet.platform.api.toKotlinXDate
import circlet.platform.api.toKotlinXDateTime
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDateValue
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads a CalendarEventSpec object (a meeting's occurrenceRule, a calendar declaration's spec).
 * Each field has the name of the class's property. Date-times are epoch milliseconds, the rule's
 * end date is ISO date text, the time zone is an object holding its id, and enums go by name.
 * The sealed frequency and end kinds carry their simple class name in "className".
 */
fun parseCalendarEventSpec(json: JsonElement): CalendarEventSpec = CalendarEventSpec(
    start = getElement("start", json)!!.asLong().toKotlinXDateTime(),
    end = getElement("end", json)!!.asLong().toKotlinXDateTime(),
    recurrenceRule = getElement("recurrenceRule", json)?.let { parseRecurrenceRule(it) },
    allDay = getElement("allDay", json)!!.asBoolean(),
    timezone = ATimeZone(getElement("id", getElement("timezone", json)!!)!!.asText2()),
    parentId = getElement("parentId", json)?.asText2(),
    originalStart = getElement("originalStart", json)?.asLong()?.toKotlinXDateTime(),
    busyStatus = getElement("busyStatus", json)?.let { enumValueOf<BusyStatus>(it.asText2()) },
    location = getElement("location", json)?.asText2()
)

/**
 * Both frequency and ends must be present here; a spec without recurrence is handled by the
 * caller, which leaves recurrenceRule null.
 */
fun parseRecurrenceRule(json: JsonElement): RecurrenceRule = RecurrenceRule(
    frequency = parseRecurrenceRuleFreq(getElement("frequency", json)!!),
    ends = parseRecurrenceRuleEnds(getElement("ends", json)!!)
)

fun parseRecurrenceRuleFreq(json: JsonElement): RecurrenceRuleFreq {
    // Every frequency kind carries an interval, so it is read before the branch; a missing
    // interval therefore throws even when the class name would later be rejected.
    val interval = getElement("interval", json)!!.asInt()
    // A name outside the listed kinds, such as "Hourly", reaches error and throws
    // IllegalStateException.
    return when (val className = getElement("className", json)!!.asText2()) {
        "Daily" -> RecurrenceRuleFreq.Daily(interval)
        "Weekly" -> RecurrenceRuleFreq.Weekly(
            (getElement("weekdays", json)!! as JsonArray).elements().map { enumValueOf<Weekday>(it.asText2()) },
            interval
        )
        "MonthlyOnDate" -> RecurrenceRuleFreq.MonthlyOnDate(getElement("day", json)!!.asInt(), interval)
        "MonthlyOnStartDate" -> RecurrenceRuleFreq.MonthlyOnStartDate(interval)
        "MonthlyOnFirstWeekday" -> RecurrenceRuleFreq.MonthlyOnFirstWeekday(
            enumValueOf<Weekday>(getElement("weekday", json)!!.asText2()),
            getElement("shift", json)!!.asInt(),
            interval
        )
        "MonthlyOnLastWeekday" -> RecurrenceRuleFreq.MonthlyOnLastWeekday(
            enumValueOf<Weekday>(getElement("weekday", json)!!.asText2()),
            interval
        )
        "Yearly" -> RecurrenceRuleFreq.Yearly(interval)
        else -> error("Unknown RecurrenceRuleFreq class: $className")
    }
}

/**
 * OnDate reads its date as an ISO date value, unlike the spec's start and end, which are epoch
 * milliseconds.
 */
fun parseRecurrenceRuleEnds(json: JsonElement): RecurrenceRuleEnds =
    when (val className = getElement("className", json)!!.asText2()) {
        "Never" -> RecurrenceRuleEnds.Never()
        "TotalCount" -> RecurrenceRuleEnds.TotalCount(getElement("count", json)!!.asInt())
        "OnDate" -> RecurrenceRuleEnds.OnDate(getElement("date", json)!!.asDateValue().toKotlinXDate())
        else -> error("Unknown RecurrenceRuleEnds class: $className")
    }

/**
 * Writes a CalendarEventSpec in the form parseCalendarEventSpec reads; null fields are left out.
 */
fun putCalendarEventSpec(value: CalendarEventSpec, builder: JsonBuilderContext) {
    // Start and end are stored as epoch milliseconds, matching the asLong reads in
    // parseCalendarEventSpec.
    builder.putLong("start", value.start.toEpochMillis())
    builder.putLong("end", value.end.toEpochMillis())
    value.recurrenceRule?.let { rule -> builder.putObject("recurrenceRule") { putRecurrenceRule(rule, this) } }
    // putBoolean and putInt take the value before the key, the reverse of putString and putLong.
    builder.putBoolean(value.allDay, "allDay")
    // The time zone is nested as an object holding only its id, which the parser reads through two
    // getElement calls.
    builder.putObject("timezone") { putString("id", value.timezone.id) }
    // Optional fields are skipped when null; the parser then finds no element and restores null.
    value.parentId?.let { builder.putString("parentId", it) }
    value.originalStart?.let { builder.putLong("originalStart", it.toEpochMillis()) }
    value.busyStatus?.let { builder.putString("busyStatus", it.name) }
    value.location?.let { builder.putString("location", it) }
}

fun putRecurrenceRule(value: RecurrenceRule, builder: JsonBuilderContext) {
    builder.putObject("frequency") {
        val freq = value.frequency
        // The name written here must equal one of the literals matched in parseRecurrenceRuleFreq.
        putString("className", freq::class.simpleName!!)
        when (freq) {
            is RecurrenceRuleFreq.Daily -> putInt(freq.interval, "interval")
            is RecurrenceRuleFreq.Weekly -> {
                // Weekdays are stored as enum constant names in list order; the parser maps them
                // back with enumValueOf.
                putArray("weekdays") { freq.weekdays.forEach { addString(it.name) } }
                putInt(freq.interval, "interval")
            }
            is RecurrenceRuleFreq.MonthlyOnDate -> {
                putInt(freq.day, "day")
                putInt(freq.interval, "interval")
            }
            is RecurrenceRuleFreq.MonthlyOnStartDate -> putInt(freq.interval, "interval")
            is RecurrenceRuleFreq.MonthlyOnFirstWeekday -> {
                // Both weekday and shift are required by the parser for this kind.
                putString("weekday", freq.weekday.name)
                putInt(freq.shift, "shift")
                putInt(freq.interval, "interval")
            }
            is RecurrenceRuleFreq.MonthlyOnLastWeekday -> {
                putString("weekday", freq.weekday.name)
                putInt(freq.interval, "interval")
            }
            is RecurrenceRuleFreq.Yearly -> putInt(freq.interval, "interval")
        }
    }
    builder.putObject("ends") {
        val ends = value.ends
        // Ends use the same className scheme; Never writes no other field.
        putString("className", ends::class.simpleName!!)
        when (ends) {
            is RecurrenceRuleEnds.Never -> {}
            is RecurrenceRuleEnds.TotalCount -> putInt(ends.count, "count")
            is RecurrenceRuleEnds.OnDate -> putString("date", ends.date.toIsoDateString())
        }
    }
}
