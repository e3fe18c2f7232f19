package circlet.meetings.api.impl

import circlet.client.api.CalendarEventType
import circlet.platform.api.KDateTime
import runtime.json.JsonObjectWrapper

internal suspend fun findEventParticipationConflictsResult(proxy: MeetingsProxy, recurrenceRule: String?, adjustmentTimezone: String, localTimezone: String, ignore: String?, conflictsToSkip: Array<CalendarEventType>?, profiles: Array<String>, teams: Array<String>, start: KDateTime?, end: KDateTime?) {
    val json = newNodeFactory().objectNode().also {
        it.writeObject {
            val facadeBuilder = objectBuilder(this.mapper)
            facadeBuilder.writeArray("profiles") {
                for(item in profiles) {
                    addString(item)
                }
            }

            facadeBuilder.writeArray("teams") {
                for(item in teams) {
                    addString(item)
                }
            }

            // The "start" key is appended even when start is null; only the date value is skipped
            // then.
            facadeBuilder.append("start") {
                start?.let { writeDateTime(it, this, proxy.service.serializationRegistry) }
            }

            facadeBuilder.append("end") {
                end?.let { writeDateTime(it, this, proxy.service.serializationRegistry) }
            }

            // Local copy so the nullable parameter smart-casts; "recurrenceRule" is omitted
            // entirely when null, unlike "start" and "end".
            val recurrenceRule = recurrenceRule
            if(recurrenceRule != null) {
                facadeBuilder.addString("recurrenceRule", recurrenceRule)
            }

            // Both timezones are required and always written.
            facadeBuilder.addString("adjustmentTimezone", adjustmentTimezone)

            facadeBuilder.addString("localTimezone", localTimezone)

            val ignore = ignore
            if(ignore != null) {
                facadeBuilder.addString("ignore", ignore)
            }

            val conflictsToSkip = conflictsToSkip
            // A null list omits the key, while an empty array sends an empty "conflictsToSkip".
            if(conflictsToSkip != null) {
                facadeBuilder.writeArray("conflictsToSkip") {
                    for(item in conflictsToSkip) {
                        addItem {
                            writeObject {
                                // Shadows the outer builder so each event type is written into its
                                // own nested object.
                                val facadeBuilder = objectBuilder(this.mapper)
                                writeCircletClientApiCalendarEventType(item, facadeBuilder, proxy.service.serializationRegistry)
                            }
                        }
                    }
                }
            }
        }
    }

    return proxy.service.callNotNullDefaults("Meetings", "findEventParticipationConflicts", JsonObjectWrapper(json), true, ::findEventParticipationConflictsParser)
}
