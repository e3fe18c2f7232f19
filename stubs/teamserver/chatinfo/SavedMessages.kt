// A stand-in for the team server, which can't be had here: the member's saved messages (bookmarks).
// It keeps them in memory, each a message of a channel of the chat area; the member's saved messages
// are the records of their personal arena (with an empty details record each, no labels), a page of
// them is read the latest first, and a message that the member saves is stored there, the arena's change
// pushed.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Collections

class SavedMessages(private val api: TeamApi) {
    class Saved(val id: String, val channelId: String, val messageId: String, val created: Long)

    val saved: MutableList<Saved> = Collections.synchronizedList(mutableListOf())

    private val json get() = api.json
    private val chat get() = ChatArea.of(api.data)
    private val me get() = api.data.me.id

    /** The member's saved-messages arena, their labels' arena and the details' arena. */
    private val arena get() = "saved-message-item-$me"
    private val labels get() = "saved-message-label-item-$me"
    private val details get() = "saved-message-details-item-$me"

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/addSavedMessage" -> save(payload["id"]["id"].asText(), payload["messageId"]["id"].asText())
        "M2/savedMessages" -> page(payload["batchInfo"])
        else -> null
    }

    fun records(): List<ObjectNode> =
        synchronized(saved) { saved.flatMap { listOf(record(it), detailsOf(it)) } }

    private fun record(s: Saved): ObjectNode = json.createObjectNode().apply {
        put("className", "SavedMessage"); put("id", s.id); put("arenaId", arena)
        put("channel", "m2-record_${s.channelId}/${s.channelId}"); put("message", "m2-items_${s.channelId}/${s.messageId}")
        put("created", s.created); put("archived", false)
    }

    private fun detailsOf(s: Saved): ObjectNode = json.createObjectNode().apply {
        put("className", "SavedMessageDetails"); put("id", s.id); put("arenaId", details)
        putArray("labels"); put("archived", false)
    }

    /** The member saves a message of a channel of the chat area (once); their saved messages change. */
    private fun save(channelId: String, messageId: String): TeamApi.Answer? {
        if (synchronized(chat.messages) { chat.messages.none { it.id == messageId && it.channelId == channelId } }) return null
        synchronized(saved) {
            if (saved.none { it.messageId == messageId }) saved += Saved("sm${saved.size + 1}", channelId, messageId, System.currentTimeMillis())
        }
        api.changed(arena)
        return TeamApi.Answer(json.createObjectNode())
    }

    /** A page of the member's saved messages, the latest first, with their messages and channels. */
    private fun page(batch: JsonNode?): TeamApi.Answer {
        val all = synchronized(saved) { saved.sortedByDescending { it.created } }
        val from = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val shown = all.drop(from).take(batch?.get("batchSize")?.asInt() ?: all.size)
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            payload.put("totalCount", all.size).put("next", (from + shown.size).toString())
            val data = payload.putArray("data")
            shown.forEach { s ->
                data.add(ref(record(s)))
                ref(detailsOf(s))
                ref(chat.channelRecord(chat.channels.first { it.id == s.channelId }))
                ref(chat.item(chat.messages.first { it.id == s.messageId }))
            }
        }
    }
}
