/*
 * Builds JSON request payloads for three "Meetings" API methods and sends each through
 * ApiService.callNotNull inside CallDecorator.decorate. Each method turns its arguments into an
 * object node, wraps it in JsonObjectWrapper (or passes JsonNothing when there are no arguments),
 * and hands the response to a matching parse function. Nullable arguments are mostly left out when
 * null, while non-null arrays are always written, even when empty.
 */
package circlet.meetings.api.impl

import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.BuildingIdWithKey
import circlet.meetings.LocalStartShift
import circlet.meetings.Meetings
import circlet.meetings.ParticipantsInConferenceRoom
import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toDateJvm
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import runtime.json.JsonObjectWrapper

class MeetingsProxy(private val service: ApiService, private val decorator: CallDecorator) {
    suspend fun buildingAvailability(
        adjustmentTimezone: String,
        recurrenceRule: String?,
        duration: Int,
        profiles: Array<String>?,
        teams: Array<String>?,
        ignore: String?,
        clientTimezone: String?,
        buildingIds: Array<BuildingIdWithKey>,
        start: KDateTime?,
        end: KDateTime?,
        requiredEquipment: Array<String>,
        excludedLocations: Array<String>
    ): Any {
        val result = decorator.decorate {

            val payload = objectNode {
                arrayNodeField("buildingsRequest") {
                    // Each BuildingIdWithKey becomes one object with buildingId and key, so an
                    // empty buildingIds array yields an empty buildingsRequest array.
                    buildingIds.forEach { buildingIdWithName ->
                        objectField {
                            addString("buildingId", buildingIdWithName.buildingId)
                            addString("key", buildingIdWithName.key)
                        }
                    }
                }
                // The "start" and "end" fields are always present; a null value leaves an empty
                // object instead of dropping the field.
                objectField("start") { start?.also { writeKDateTime(it, this, service.serializationRegistry) } }
                objectField("end") { end?.also { writeKDateTime(it, this, service.serializationRegistry) } }
                addString("adjustmentTimezone", adjustmentTimezone)
                recurrenceRule?.also {
                    addString("recurrenceRule", it)
                }
                // addInt takes the value before the field name, the reverse of addString's
                // argument order.
                addInt(duration, "duration")
                // Profiles and teams are dropped when null, but an empty non-null array is still
                // sent as an empty list.
                profiles?.also {
                    arrayNodeField("profiles") {
                        profiles.forEach { profile -> addString(profile) }
                    }
                }
                teams?.also {
                    arrayNodeField("teams") {
                        teams.forEach { team -> addString(team) }
                    }
                }
                // requiredEquipment and excludedLocations are non-null, so they are always sent,
                // possibly as empty arrays.
                arrayNodeField("requiredEquipment") {
                    requiredEquipment.forEach { equipmentId -> addString(equipmentId) }
                }
                ignore?.also {
                    addString("ignore", it)
                }
                arrayNodeField("excludedLocations") {
                    excludedLocations.forEach { excludedLocation -> addString(excludedLocation) }
                }
                // the client timezone is only sent after checking the MeetingConflictsUserTz API flag
                clientTimezone?.also {
                    // A null clientTimezone skips the flag check entirely, so only callers
                    // supplying a timezone reach requireApiFlag.
                    requireApiFlag(Meetings.Flags.MeetingConflictsUserTz, service)
                    addString("clientTimezone", clientTimezone)
                }
            }

            service.callNotNull(
                    "Meetings",
                    "buildingAvailability",
                    JsonObjectWrapper(payload),
                    true,
                    { ele, ctx -> parseBuildingAvailability(ele, ctx) }
            )
        }
        return result
    }

    suspend fun calcLocalStartShifts(eventId: String?, since: KotlinXDateTime, spec: CalendarEventSpec?, zone: ATimeZone?): Array<LocalStartShift> {
        // The payload always carries "event" and "localTimezone" objects, left empty when spec or
        // zone is null, while eventId is omitted when null; since is converted with toDateJvm
        // before being added.
        val result = decorator.decorate { objectNode { objectField("event") { spec?.let { writeCalendarEventSpec(it, this, service.serializationRegistry) } }; eventId?.let { addString("eventId", it) }; objectField("localTimezone") { zone?.also { addString("id", it.id) } }; addNode("since", toDateJvm(since)) }.run {
            service.callNotNull("Meetings", "calcLocalStartShifts",  JsonObjectWrapper(this),true, { ele, ctx -> parseLocalStartShifts(ele, ctx) })
        } }
        return result
    }

    suspend fun calcParticipantsDistribution(): Array<ParticipantsInConferenceRoom> {
        // This call sends JsonNothing as its payload, so no request fields are built.
        val result = decorator.decorate {
            service.callNotNull(
                    "Meetings",
                    "calcParticipantsDistribution",
                    JsonNothing(),
                    false,
                    { ele, ctx -> parseParticipantsDistribution(ele, ctx) })
        }
        // The decorated result is cast to the array type the parser is expected to produce.
        return result as Array<ParticipantsInConferenceRoom>
    }
}
