// A stand-in for the team server, which can't be had here: the members' own profile details that they edit,
// kept in memory: the "about" text, on each member's sensitive-data record (the profile's extension record),
// and the avatar (an uploaded picture), on the member (TeamData), whose profile record names it.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class Profiles(private val api: TeamApi) {
    private val json = api.json

    /** What the members wrote about themselves, by member id. */
    val about = mutableMapOf<String, String>()

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        // The member (the signed-in one for "Me") changes their profile; of its fields the stand-in keeps the about text
        // and the avatar (the id of an uploaded picture, an option)
        "Profiles/updateProfile" -> {
            val member = payload["profile"]?.get("id")?.asText() ?: api.data.me.id
            payload["about"]?.let { about[member] = it.asText() }
            val profile = api.data.members.single { it.id == member }
            payload["pictureAttachmentId"]?.takeIf { it["hasValue"]?.asBoolean() == true }?.let { profile.avatar = it["value"].asText(); api.changed("People") }
            api.changed("ppl-complete")
            TeamApi.Answer(json.nodeFactory.textNode("People/$member")).apply { ref(sensitive(member)); ref(api.profile(profile)) }
        }
        else -> null
    }

    fun records(): List<ObjectNode> = api.data.members.map { sensitive(it.id) }

    private fun sensitive(member: String): ObjectNode = json.createObjectNode().put("className", "ProfileSensitiveDataRecord")
        .put("id", member).put("arenaId", "ppl-complete").apply { about[member]?.let { put("about", it) } }
}
