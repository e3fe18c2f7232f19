// A stand-in for the team server, which can't be had here: the organization's meetings and their participants'
// answers (RSVPs), kept in memory. A meeting is a record of its own arena ("meet_<id>"), its answers the records
// of another ("meet-rsvp_<id>"); a participant's answer changes both, so that clients read them again.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class Meetings(private val api: TeamApi) {
    private val json = api.json

    /** A meeting of the organization: [start] and [end] in epoch milliseconds, organized by a member. */
    class Meeting(val id: String, val summary: String, val start: Long, val end: Long, val organizer: String, val participants: List<String>) {
        /** The meeting's version, which goes up as its answers change. */
        var etag = 1L
    }

    /** One meeting, under way (from an hour ago to two hours from now: it is on today's calendar at any hour), organized by the second member; the signed-in member is invited. */
    val meetings = api.data.members.let { all ->
        val start = System.currentTimeMillis() / 60_000 * 60_000 - 3_600_000
        listOf(Meeting("meet1", "Design review", start, start + 3 * 3_600_000, all[1].id, all.map { it.id }))
    }

    /** The participants' answers (EventParticipationStatus), by meeting and member: the organizer goes, the others are not sure yet. */
    val answers = meetings.associate { m -> m.id to m.participants.associateWith { if (it == m.organizer) "GOING" else "NOT_SURE" }.toMutableMap() }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        // The member's meetings that start before the window's end and end after its start, one page of them
        "CalendarEvents/profileCalendarEvents" -> {
            val member = payload["profileId"].asText()
            val from = payload["startingAfter"]?.let { millis(it["value"].asText()) } ?: Long.MIN_VALUE
            val till = payload["endingBefore"]?.let { millis(it["value"].asText()) } ?: Long.MAX_VALUE
            val found = meetings.filter { member in it.participants && it.start < till && it.end > from }
            val body = json.createObjectNode().put("next", found.size.toString()).put("totalCount", found.size)
            TeamApi.Answer(body).apply {
                body.putArray("data").apply { found.forEach { addObject().put("className", "CalendarEventRef").put("ref", ref(record(it))).put("kind", "Meeting") } }
            }
        }
        // The answers of the members named, in their order
        "Meetings/getParticipantStatuses" -> TeamApi.Answer(json.createArrayNode().apply {
            val meeting = answers[payload["id"].asText()].orEmpty()
            payload["ids"].forEach { add(meeting[it.asText()] ?: "WAITING_FOR_RESPONSE") }
        })
        "Meetings/updateParticipantStatus" -> {
            val meeting = meetings.single { it.id == payload["id"].asText() }
            val member = payload["profileId"].asText()
            answers.getValue(meeting.id)[member] = payload["status"].asText()
            meeting.etag++
            api.changed("meet-rsvp_" + meeting.id)
            api.changed("meet_" + meeting.id)
            // The reply carries the changed meeting and answer, as the client takes changes in from replies
            TeamApi.Answer(json.nodeFactory.textNode("meet_${meeting.id}/${meeting.id}"))
                .apply { ref(record(meeting)); ref(answer(meeting, member, payload["status"].asText())) }
        }
        else -> null
    }

    /** An ISO 8601 date-time, as the client writes a KDateTime, in epoch milliseconds. */
    private fun millis(iso: String): Long = java.time.OffsetDateTime.parse(iso).toInstant().toEpochMilli()

    fun records(): List<ObjectNode> = meetings.flatMap { m -> listOf(record(m)) + answers.getValue(m.id).map { (member, status) -> answer(m, member, status) } } +
        api.data.members.map { locations(it.id) }

    private fun record(m: Meeting): ObjectNode = json.createObjectNode().put("className", "DTO_Meeting").put("id", m.id).put("arenaId", "meet_" + m.id)
        .put("archived", false).put("summary", m.summary).put("origin", "User").put("visibility", "EVERYONE")
        .put("modificationPreference", "PARTICIPANTS").put("joiningPreference", "EVERYONE").put("etag", m.etag)
        .put("privateDataSubstituted", false).put("canModify", false).put("canDelete", false).put("canJoin", true).apply {
            putArray("locations"); putArray("teams"); putArray("externalParticipants")
            putArray("profiles").apply { m.participants.forEach { add("People/$it") } }
            putObject("occurrenceRule").put("start", m.start).put("end", m.end).put("allDay", false).putObject("timezone").put("id", "UTC")
            putObject("organizer").put("className", "User").put("profileRef", "People/" + m.organizer)
        }

    private fun answer(m: Meeting, member: String, status: String): ObjectNode = json.createObjectNode().put("className", "DTO_MeetingRSVP")
        .put("id", member).put("arenaId", "meet-rsvp_" + m.id).put("archived", false).put("member", "People/$member")
        .put("meeting", "meet_${m.id}/${m.id}").put("status", status)

    /** A member's current locations record (the profile's extension record): the stand-in keeps no locations. */
    private fun locations(member: String): ObjectNode = json.createObjectNode().put("className", "ProfileLocationsRecord").put("id", member)
        .put("arenaId", "ppl-loc-main").apply { putArray("locations") }
}
