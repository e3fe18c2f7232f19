// A stand-in for the team server, which can't be had here: the full-text search that quick search
// (go to) and the sharing screen's filter call. It finds the chat area's channels and the members
// whose names hold the query (as search hits and as go-to profiles), from the data that the server keeps.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class GotoArea(api: TeamApi) : TeamApi.Area(api) {
    private val json get() = api.json

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "FullTextSearch/search" ->
            if (payload["keys"].any { it.asText() == "channels" }) channels(payload["query"].asText(), payload["batchInfo"]) else null
        "FullTextSearch/advancedSearch" -> if (payload["key"].asText() == "channels") channels(payload["pattern"].asText(), payload["batchInfo"]) else null
        "FullTextSearch/profiles" -> profiles(payload["query"].asText(), payload["batchInfo"])
        "FindEverything/gotoProfiles" -> gotoProfiles(payload["query"].asText(), payload["batchInfo"])
        else -> null
    }

    /** The member's contacts of the channels whose names hold [query], a page of hits. */
    private fun channels(query: String, batch: JsonNode?): TeamApi.Answer {
        val contacts = ChatArea.of(api.data).records().filter { it["className"].asText() == "ChatContactRecord" }
        val found = ChatArea.of(api.data).channels.filter { it.name.contains(query, ignoreCase = true) }
        return page(found, batch) { answer, channel ->
            val contact = contacts.first { it["id"].asText() == channel.id }
            hit(channel.id, channel.name) {
                put("className", "ChannelHitDetails"); put("ref", answer.ref(contact)); put("bridgeRef", "m2-bridge${channel.id}/${channel.id}")
                put("isMuted", false); putArray("participants")
            }
        }
    }

    /** The members whose names or usernames hold [query], a page of hits. */
    private fun profiles(query: String, batch: JsonNode?): TeamApi.Answer {
        val found = api.data.members.filter { "${it.firstName} ${it.lastName} ${it.username}".contains(query, ignoreCase = true) }
        return page(found, batch) { answer, m ->
            hit(m.id, "${m.firstName} ${m.lastName}") {
                put("className", "ProfileHitDetails"); put("ref", answer.ref(api.profile(m)))
                put("membershipRef", "ppl-mship-act/${m.id}"); put("locationsRef", "ppl-loc-main/${m.id}")
            }
        }
    }

    /** The members whose names or usernames hold [query], a page of go-to profiles with their memberships. */
    private fun gotoProfiles(query: String, batch: JsonNode?): TeamApi.Answer {
        val found = api.data.members.filter { "${it.firstName} ${it.lastName} ${it.username}".contains(query, ignoreCase = true) }
        return page(found, batch) { answer, m ->
            json.createObjectNode().put("match", 1).put("profile", answer.ref(api.profile(m)))
                .put("membership", with(api.area<Conversations>()) { answer.membershipOf(m) }).put("starred", false).put("external", false)
        }
    }

    /** A page of [found] from the batch's offset, each item the hit that [hit] makes of it. */
    private fun <T> page(found: List<T>, batch: JsonNode?, hit: (TeamApi.Answer, T) -> ObjectNode): TeamApi.Answer {
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val items = found.drop(offset).take(batch?.get("batchSize")?.asInt() ?: found.size)
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            payload.put("totalCount", found.size).put("next", (offset + items.size).toString())
            val data = payload.putArray("data")
            items.forEach { data.add(hit(this, it)) }
        }
    }

    /** A hit on the record [id], named [title], with the details that [details] writes. */
    private fun hit(id: String, title: String, details: ObjectNode.() -> Unit): ObjectNode =
        json.createObjectNode().put("className", "EntityHit").put("score", 1.0).put("id", id).put("key", id).put("title", title).apply {
            putArray("snippets"); putObject("details").details()
        }
}
