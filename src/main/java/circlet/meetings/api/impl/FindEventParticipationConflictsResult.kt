/*
 * Assembles the request for the Meetings service's findEventParticipationConflicts call from
 * profiles, teams, an optional time range, two timezones, an optional recurrence rule, an ignore
 * value and event types to skip. It sends the request through the proxy's service and reads the
 * reply with findEventParticipationConflictsParser. Date-times and event types are written through
 * the proxy's serialization registry, while identifiers, timezones and the optional strings go in
 * as plain strings.
 */
package circlet.meetings.api.impl

import circlet.client.api.CalendarEventType
import circlet.meetings.EventParticipationConflicts
import circlet.platform.api.KDateTime
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun findEventParticipationConflictsResult(proxy: MeetingsProxy, recurrenceRule: String?, adjustmentTimezone: String, localTimezone: String, ignore: String?, conflictsToSkip: Array<CalendarEventType>?, profiles: Array<String>, teams: Array<String>, start: KDateTime?, end: KDateTime?): EventParticipationConflicts {
    val json = JsonNodeFactory(false).objectNode().also {
        run {
            val facadeBuilder = JsonBuilderContext(it, objectMapper)
            facadeBuilder.putArray("profiles") {
                for(item in profiles) {
                    addString(item)
                }
            }

            facadeBuilder.putArray("teams") {
                for(item in teams) {
                    addString(item)
                }
            }

            // putObject is called even when start is null, and then nothing is serialized into the
            // object, whereas the optional strings below are left out entirely.
            facadeBuilder.putObject("start") {
                start?.let { serializeKDateTime(it, this, proxy.service.serializationRegistry) }
            }

            facadeBuilder.putObject("end") {
                end?.let { serializeKDateTime(it, this, proxy.service.serializationRegistry) }
            }

            // The local copy is what the null check narrows to String, and a null rule adds no
            // recurrenceRule key.
            val recurrenceRule = recurrenceRule
            if(recurrenceRule != null) {
                facadeBuilder.addString("recurrenceRule", recurrenceRule)
            }

            // Both timezones are non-null parameters and are written on every call.
            facadeBuilder.addString("adjustmentTimezone", adjustmentTimezone)

            facadeBuilder.addString("localTimezone", localTimezone)

            val ignore = ignore
            if(ignore != null) {
                facadeBuilder.addString("ignore", ignore)
            }

            val conflictsToSkip = conflictsToSkip
            // A null list leaves out the conflictsToSkip key, while an empty list reaches putArray
            // with no elements.
            if(conflictsToSkip != null) {
                facadeBuilder.putArray("conflictsToSkip") {
                    for(item in conflictsToSkip) {
                        addObject {
                            // Each event type is written into its own nested object.
                            proxy.service.serializationRegistry.serialize(item, CalendarEventType::class, this)
                        }
                    }
                }
            }
        }
    }

    return proxy.service.callNotNullDefaults("Meetings", "findEventParticipationConflicts", JsonObjectWrapper(json), true, ::findEventParticipationConflictsParser)
}
