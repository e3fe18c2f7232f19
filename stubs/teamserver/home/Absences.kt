// A stand-in for the team server, which can't be had here: the organization's absence reasons and its members' absences,
// kept in memory; an absence that a member adds is listed on their profile's absences record.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class Absences(private val api: TeamApi) {
    private val json = api.json

    /** A reason that members give for an absence; the lowest [order] comes first. */
    class Reason(val id: String, val name: String, val icon: String, val order: Int)

    val reasons = listOf(Reason("vacation", "Vacation", "vacation", 1), Reason("sick", "Sick leave", "sick", 2))

    /** One absence of a member; the dates are ISO dates, as the client sends them. */
    class Absence(val id: String, val member: String, val reason: String, val description: String, val since: String,
                  val till: String, val available: Boolean, val icon: String)

    /** The absences that members added, in order. */
    val absences = mutableListOf<Absence>()

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Absence/createAbsence" -> {
            val absence = Absence("abs" + (absences.size + 1), payload["member"].asText(), payload["reason"].asText(), payload["description"].asText(),
                payload["since"].asText(), payload["till"].asText(), payload["available"].asBoolean(), payload["icon"].asText())
            absences += absence
            api.changed("abs-main")
            api.changed("ppl-cur-abs")
            TeamApi.Answer(json.nodeFactory.textNode("abs-main/" + absence.id)).apply { ref(record(absence)); ref(ofMember(absence.member)) }
        }
        else -> null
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
