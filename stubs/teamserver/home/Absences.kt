// A stand-in for the team server, which can't be had here: the organization's absence reasons and its members' absences,
// kept in memory; an absence that a member adds is listed on their profile's absences record, and may be changed and deleted.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class Absences(private val api: TeamApi) {
    private val json = api.json

    /** A reason that members give for an absence; the lowest [order] comes first. */
    class Reason(val id: String, val name: String, val icon: String, val order: Int)

    val reasons = listOf(Reason("vacation", "Vacation", "vacation", 1), Reason("sick", "Sick leave", "sick", 2))

    /** One absence of a member; the dates are ISO dates, as the client sends them. */
    class Absence(val id: String, val member: String, var reason: String, var description: String, var since: String,
                  var till: String, var available: Boolean, var icon: String)

    /** The absences that members added, in order (the socket's thread changes them while a test reads them). */
    val absences: MutableList<Absence> = java.util.concurrent.CopyOnWriteArrayList()

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Absence/createAbsence" -> {
            val absence = Absence("abs" + (absences.size + 1), payload["member"].asText(), payload["reason"].asText(), payload["description"].asText(),
                payload["since"].asText(), payload["till"].asText(), payload["available"].asBoolean(), payload["icon"].asText())
            absences += absence
            changed()
            TeamApi.Answer(json.nodeFactory.textNode("abs-main/" + absence.id)).apply { ref(record(absence)); ref(ofMember(absence.member)) }
        }
        "Absence/updateAbsence" -> absences.find { it.id == payload["id"].asText() }?.let { absence ->
            // A field left out of the request stays as it is.
            payload["reason"]?.let { absence.reason = it.asText() }
            payload["description"]?.let { absence.description = it.asText() }
            payload["since"]?.let { absence.since = it.asText() }
            payload["till"]?.let { absence.till = it.asText() }
            payload["icon"]?.let { absence.icon = it.asText() }
            absence.available = payload["available"].asBoolean()
            changed()
            TeamApi.Answer(json.nodeFactory.textNode("abs-main/" + absence.id)).apply { ref(record(absence)); ref(ofMember(absence.member)) }
        }
        "Absence/deleteAbsence" -> absences.find { it.id == payload["id"].asText() }?.let { absence ->
            absences -= absence
            changed()
            TeamApi.Answer(json.createObjectNode()).apply { ref(ofMember(absence.member)) }
        }
        else -> null
    }

    private fun changed() {
        api.changed("abs-main")
        api.changed("ppl-cur-abs")
    }

    fun records(): List<ObjectNode> = reasons.map { record(it) } + absences.map { record(it) } + api.data.members.map { ofMember(it.id) }

    private fun record(r: Reason): ObjectNode = json.createObjectNode().put("className", "AbsenceReasonRecord").put("id", r.id)
        .put("archived", false).put("name", r.name).put("description", "").put("defaultAvailability", false)
        .put("approvalRequired", false).put("icon", r.icon).put("order", r.order).put("arenaId", "abs-reasons")

    private fun record(a: Absence): ObjectNode = json.createObjectNode().put("className", "AbsenceRecord").put("id", a.id)
        .put("archived", false).put("member", "People/" + a.member).put("icon", a.icon)
        .apply { set<JsonNode>("reason", record(reasons.single { it.id == a.reason })) }.put("description", a.description)
        .put("since", a.since).put("till", a.till).put("available", a.available).put("arenaId", "abs-main")

    /** A member's absences record (the profile's extension record), which holds their absences whole, as refs may. */
    private fun ofMember(member: String): ObjectNode = json.createObjectNode().put("className", "ProfileAbsencesRecord").put("id", member)
        .put("arenaId", "ppl-cur-abs").apply { putArray("absences").apply { absences.filter { it.member == member }.forEach { add(record(it)) } } }
}
