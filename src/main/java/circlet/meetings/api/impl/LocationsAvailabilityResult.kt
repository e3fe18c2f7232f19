/*
 * Builds the JSON arguments for the Meetings service's locationsAvailability call and parses the
 * reply into pairs of a location string and a Boolean. Locations always go out as an array and
 * start and end as objects. recurrenceRule, ignore and clientTimezone are added only when
 * non-null.
 */
package circlet.meetings.api.impl

import circlet.meetings.Meetings
import circlet.platform.api.KDateTime
import circlet.platform.client.circlet.platform.client.requireApiFlag

suspend fun MeetingsProxy.locationsAvailabilityResult(
    adjustmentTimezone: String?,
    recurrenceRule: String?,
    ignore: String?,
    clientTimezone: String?,
    locations: Array<String>,
    start: KDateTime?,
    end: KDateTime?
) : Array<Pair<String, Boolean>> {
    val node = newObjectNode<Unit> {
        putArray("locations") {
            for (item in locations) {
                addString(item)
            }
        }
        // The start field is opened even when start is null; only the KDateTime serialization into
        // it is skipped, and end below works the same way.
        field("start").obj {
            if (start != null) {
                start.serializeKDateTime(this, service.serializationRegistry)
            }
        }
        field("end").obj {
            if (end != null) {
                end.serializeKDateTime(this, service.serializationRegistry)
            }
        }
        // adjustmentTimezone is passed to putString even when null, unlike the three optional
        // strings that follow.
        putString("adjustmentTimezone", adjustmentTimezone)
        if (recurrenceRule != null) {
            putString("recurrenceRule", recurrenceRule)
        }
        if (ignore != null) {
            putString("ignore", ignore)
        }
        if (clientTimezone != null) {
            // clientTimezone is only sent once the MeetingConflictsUserTz API flag is confirmed
            Meetings.Flags.MeetingConflictsUserTz.requireApiFlag(service)
            putString("clientTimezone", clientTimezone)
        }
    }
    return this.service.callNotNull<Array<Pair<String, Boolean>>?>(
        service = "Meetings",
        method = "locationsAvailability",
        args = node.wrap(),
        flags = true,
        parser = ::locationsAvailabilityParser
    )
}
