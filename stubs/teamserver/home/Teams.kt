// A stand-in for the team server, which can't be had here: the organization's teams and roles and its members'
// memberships, kept in memory; a team's page lists the members that a membership puts in it.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class Teams(private val api: TeamApi) {
    private val json = api.json

    class Team(val id: String, val name: String, val description: String)
    class Role(val id: String, val name: String)

    /** A member's place in a team, in a role, approved by another member. */
    class Membership(val id: String, val member: String, val team: String, val role: String, val approver: String)

    val teams = listOf(Team("mobile", "Mobile", "The mobile apps"))
    val roles = listOf(Role("developer", "Developer"))
    val memberships = api.data.members.let { all -> all.mapIndexed { i, m -> Membership("ms" + (i + 1), m.id, "mobile", "developer", all[(i + 1) % all.size].id) } }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        // The members of a team (or all) whose name matches the query, one page of them
        "Profiles/profiles" -> {
            val query = payload["query"]?.asText().orEmpty()
            val team = payload["teamId"]?.asText()
            val found = api.data.members.filter { m ->
                (team == null || memberships.any { it.member == m.id && it.team == team }) &&
                    "${m.firstName} ${m.lastName} ${m.username}".contains(query, ignoreCase = true)
            }
            val offset = payload["batchInfo"]?.get("offset")?.asText()?.toIntOrNull() ?: 0
            val size = payload["batchInfo"]?.get("batchSize")?.asInt() ?: found.size
            val page = found.drop(offset).take(size)
            val body = json.createObjectNode().put("next", (offset + page.size).toString()).put("totalCount", found.size)
            TeamApi.Answer(body).apply { body.putArray("data").apply { page.forEach { add(ref(api.profile(it))) } } }
        }
        else -> null
    }

    fun records(): List<ObjectNode> = teams.map { record(it) } + roles.map { record(it) } + api.data.members.map { ofMember(it.id) }

    private fun record(t: Team): ObjectNode = json.createObjectNode().put("className", "TD_Team").put("id", t.id).put("name", t.name)
        .put("description", t.description).put("archived", false).put("arenaId", "Team")

    private fun record(r: Role): ObjectNode = json.createObjectNode().put("className", "TD_Role").put("id", r.id).put("name", r.name)
        .put("archived", false).put("arenaId", "Role")

    /** A member's memberships record (the profile's extension record), which holds their memberships whole; these refer to their teams and roles. */
    private fun ofMember(member: String): ObjectNode = json.createObjectNode().put("className", "ProfileMembershipRecord").put("id", member)
        .put("arenaId", "ppl-mship-act").apply {
            putArray("memberships").apply {
                memberships.filter { it.member == member }.forEach {
                    addObject().put("className", "TD_Membership").put("id", it.id).put("member", "People/" + it.member).put("approver", "People/" + it.approver).put("lead", false)
                        .put("requiresApproval", false).put("archived", false).put("arenaId", "mrb")
                        .put("team", "Team/" + it.team).put("role", "Role/" + it.role)
                }
            }
        }
}
