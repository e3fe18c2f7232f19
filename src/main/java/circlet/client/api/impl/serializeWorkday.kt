/*
 * Writes the per-day entries of a working schedule: a Workday as weekday string, working flag and
 * hours with optional minutes, a WeekDayTimeInterval as day, checked and a nested interval, and a
 * WeekDayLocation as day and remote flag. The interval is written by direct calls,
 * serializeTimeInterval then serializeTimeOfDay, neither of which takes a registry; together they
 * nest since and till objects of hours, minutes and optional seconds.
 */
package circlet.client.api.impl

import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Workday
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.json.JsonBuilderContext

// The writers of the items serializeWorkingDaysSpec hands to serializePolymorphic, in the form
// parse_WorkingDaysSpec reads back; a null optional field is left out.

fun serializeWorkday(value: Workday, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("weekday", value.weekday)
    context.putBoolean("working", value.working)
    context.putInt("hours", value.hours)
    val minutes = value.minutes
    if (minutes != null) {
        context.putInt("minutes", minutes)
    }
}

/**
 * The registry is not passed on: the interval goes to serializeTimeInterval directly, not through
 * serializePolymorphic.
 */
fun serializeWeekDayTimeInterval(value: WeekDayTimeInterval, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("day", value.day)
    context.putBoolean("checked", value.checked)
    context.putObject("interval") { serializeTimeInterval(value.interval, this) }
}

fun serializeWeekDayLocation(value: WeekDayLocation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("day", value.day)
    context.putBoolean("remote", value.remote)
}

fun serializeTimeInterval(value: TimeInterval, context: JsonBuilderContext) {
    context.putObject("since") { serializeTimeOfDay(value.since, this) }
    context.putObject("till") { serializeTimeOfDay(value.till, this) }
}

/**
 * Example: a TimeOfDay of 9 hours, 30 minutes and null seconds writes {"hours":9,"minutes":30}
 * with no seconds key.
 */
fun serializeTimeOfDay(value: TimeOfDay, context: JsonBuilderContext) {
    context.putInt("hours", value.hours)
    context.putInt("minutes", value.minutes)
    val seconds = value.seconds
    if (seconds != null) {
        context.putInt("seconds", seconds)
    }
}
