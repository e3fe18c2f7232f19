// A stand-in for the team server, which can't be had here: the member's scheduled (postponed) messages.
// It keeps them in memory, each for a channel of the chat area and a time to come; the client reads
// them all as the records of the member's postponed arena, and a message that the member schedules
// is stored there, the arena's change pushed, so that the next read shows it.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.Collections

class ScheduledArea(api: TeamApi) : TeamApi.Area(api) {
    companion object {
        /** The arena of the member's postponed messages (a personal arena, named by its prefix). */
        const val ARENA = "m2-postponed"

        /** The message that the stand-in starts with, scheduled in the chat area's "general". */
        const val REMINDER = "Stand-up moves to 10:30 tomorrow"
    }

    class Scheduled(val id: String, val channelId: String, val text: String, val postpone: Long)

    val scheduled: MutableList<Scheduled> = Collections.synchronizedList(mutableListOf(
        Scheduled("pp1", "c1", REMINDER, Instant.parse("2036-12-01T10:00:00Z").toEpochMilli())))

    private val json get() = api.json
    private val chat get() = ChatArea.of(api.data)

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/sendPostponedMessage" -> schedule(payload["id"]["id"].asText(), payload["text"]["text"].asText(), payload["time"].asLong())
        else -> null
    }

    override fun records(): List<ObjectNode> = synchronized(scheduled) { scheduled.map { record(it) } }

    /** A scheduled message as the client reads it: an item of the member's postponed arena, not sent yet. */
    private fun record(s: Scheduled): ObjectNode = json.createObjectNode().apply {
        put("className", "PostponedChannelItem")
        put("id", s.id); put("arenaId", ARENA); put("channelId", s.channelId); put("contactKey", s.channelId)
        put("message", s.text); putArray("attachments"); put("etag", 1L)
        put("postpone", s.postpone); put("markdown", true); put("archived", false)
    }

    /** The member schedules [text] in a channel of the chat area for [time]; the postponed arena changes. */
    private fun schedule(channelId: String, text: String, time: Long): TeamApi.Answer? {
        if (chat.channels.none { it.id == channelId }) return null
        scheduled += Scheduled("pp${scheduled.size + 1}", channelId, text, time)
        api.changed(ARENA)
        return TeamApi.Answer(json.createObjectNode())
    }
}
