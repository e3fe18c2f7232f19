/*
 * Writes a WorkingDaysSpec: the days array on every call, then workingHours, notificationHours,
 * timezone, boundWeekdays and locations only when each is non-null. Every element of the object
 * arrays, and the timezone, is written by serializePolymorphic with the same registry;
 * boundWeekdays is an array of plain ints.
 */
package circlet.client.api.impl

import circlet.platform.api.ATimeZone
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Workday
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeWorkingDaysSpec(value: WorkingDaysSpec, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putArray("days") { for (item in value.days) addObject { serializePolymorphic(item, this, registry) } }
    // A null optional list leaves its key out, while a non-null empty list writes an empty array.
    val workingHours = value.workingHours
    if (workingHours != null) {
        context.putArray("workingHours") { for (item in workingHours) addObject { serializePolymorphic(item, this, registry) } }
    }
    val notificationHours = value.notificationHours
    if (notificationHours != null) {
        context.putArray("notificationHours") { for (item in notificationHours) addObject { serializePolymorphic(item, this, registry) } }
    }
    val timezone = value.timezone
    if (timezone != null) {
        context.putObject("timezone") { serializePolymorphic(timezone, this, registry) }
    }
    val boundWeekdays = value.boundWeekdays
    if (boundWeekdays != null) {
        // Example: boundWeekdays of listOf(1, 5) writes "boundWeekdays":[1,5].
        context.putArray("boundWeekdays") { for (item in boundWeekdays) addInt(item) }
    }
    val locations = value.locations
    if (locations != null) {
        context.putArray("locations") { for (item in locations) addObject { serializePolymorphic(item, this, registry) } }
    }
}
