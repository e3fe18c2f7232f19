/*
 * Reads a working-days specification. parse_WorkingDaysSpec takes the top-level object and hands
 * each nested object to a plain function for its type, down to time intervals and times of day.
 * Only the top-level function is suspend and takes a call context, and the nested readers are not
 * given it. Keys read with !! throw when missing.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Workday
import circlet.platform.api.WorkingDaysSpec
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

// The readers of what serializeWorkingDaysSpec writes; the nested classes are final, so each is
// read by its own function rather than looked up by class name.

suspend fun parse_WorkingDaysSpec(reader: JsonElement, context: CallContext): WorkingDaysSpec {
    val json = reader as JsonObject
    // days is required and becomes an array; the other five keys are optional, and for the four
    // lists an absent key gives null while [] gives an empty list.
    return WorkingDaysSpec(
        days = (getElement("days", json)!! as JsonArray).elements().map { parse_Workday(it) }.toTypedArray(),
        workingHours = getElement("workingHours", json)?.let { (it as JsonArray).elements().map { parse_WeekDayTimeInterval(it) } },
        notificationHours = getElement("notificationHours", json)?.let { (it as JsonArray).elements().map { parse_WeekDayTimeInterval(it) } },
        timezone = getElement("timezone", json)?.let { parse_ATimeZone(it) },
        boundWeekdays = getElement("boundWeekdays", json)?.let { (it as JsonArray).elements().map { it.asValue().asInt() } },
        locations = getElement("locations", json)?.let { (it as JsonArray).elements().map { parse_WeekDayLocation(it) } }
    )
}

fun parse_Workday(reader: JsonElement): Workday {
    val json = reader as JsonObject
    // A Workday's minutes stay null when the key is absent, unlike those of a TimeOfDay, which
    // default to 0.
    return Workday(
        weekday = getElement("weekday", json)!!.asValue().asText2(),
        working = getElement("working", json)!!.asValue().asBoolean(),
        hours = getElement("hours", json)!!.asValue().asInt(),
        minutes = getElement("minutes", json)?.let { it.asValue().asInt() }
    )
}

fun parse_WeekDayTimeInterval(reader: JsonElement): WeekDayTimeInterval {
    val json = reader as JsonObject
    // interval is required and must be an object that holds since and till.
    return WeekDayTimeInterval(
        day = getElement("day", json)!!.asValue().asInt(),
        checked = getElement("checked", json)!!.asValue().asBoolean(),
        interval = parse_TimeInterval(getElement("interval", json)!!)
    )
}

fun parse_TimeInterval(reader: JsonElement): TimeInterval {
    val json = reader as JsonObject
    // Both ends are required objects, each read the same way by parse_TimeOfDay.
    return TimeInterval(
        since = parse_TimeOfDay(getElement("since", json)!!),
        till = parse_TimeOfDay(getElement("till", json)!!)
    )
}

fun parse_TimeOfDay(reader: JsonElement): TimeOfDay {
    val json = reader as JsonObject
    // A missing minutes key becomes 0 while a missing seconds key stays null, so {"hours":9} reads
    // as hours 9, minutes 0, seconds null; hours is required.
    return TimeOfDay(
        hours = getElement("hours", json)!!.asValue().asInt(),
        minutes = getElement("minutes", json)?.let { it.asValue().asInt() } ?: 0,
        seconds = getElement("seconds", json)?.let { it.asValue().asInt() }
    )
}

fun parse_WeekDayLocation(reader: JsonElement): WeekDayLocation {
    val json = reader as JsonObject
    return WeekDayLocation(
        day = getElement("day", json)!!.asValue().asInt(),
        remote = getElement("remote", json)!!.asValue().asBoolean()
    )
}

fun parse_ATimeZone(reader: JsonElement): ATimeZone {
    val json = reader as JsonObject
    // The id is the only field read.
    return ATimeZone(id = getElement("id", json)!!.asValue().asText2())
}
