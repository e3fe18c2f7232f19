// A stand-in for the team server, which can't be had here: the calls of a channel's info, members,
// saved messages and scheduled messages, on the channels that the chat area keeps.
// A channel's members are those that Conversations.kt keeps for the channels of the chat area; a channel's
// member list is read a page at a time (filtered by name), its member count is a counter record of
// the channel, and its media are the files attached to its messages, kept here (the chat area keeps
// messages without attachments): all of them by the info's count, a kind at a time by the media screen;
// its links are the web addresses in its messages' texts, each unfurled with itself as title.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ChatInfoArea(api: TeamApi) : TeamApi.Area(api) {
    companion object {
        /** The file that the stand-in starts with, attached to the welcome message of "general". */
        const val HANDBOOK = "handbook.pdf"
    }

    private val json get() = api.json
    private val chat get() = ChatArea.of(api.data)

    class File(val id: String, val channelId: String, val messageId: String, val filename: String, val sizeBytes: Long)

    val files = mutableListOf(File("file1", "c1", "msg1", HANDBOOK, 24_576))

    /** The member's saved messages (see SavedMessages.kt). */
    val saved = SavedMessages(api)

    /** The members of a channel of the chat area. */
    fun membersOf(channelId: String): List<TeamData.Member>? =
        if (chat.channels.any { it.id == channelId }) api.area<Conversations>().membersOf(channelId) else null

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/subscribers2" -> members(payload["channel"]["id"].asText(), payload["query"]?.asText().orEmpty(), payload["batchInfo"])
        "M2/attachments", "M2/files" -> attachments(payload["channel"]["id"].asText(), payload["batchInfo"])
        "M2/links" -> links(payload["id"]["id"].asText(), payload["info"])
        // The kinds of attachments that the stand-in keeps none of
        "M2/images", "M2/videos" -> membersOf(payload["id"]["id"].asText())?.let { page(emptyList(), payload["info"]) }
        else -> saved.answer(path, payload)
    }

    override fun records(): List<ObjectNode> =
        chat.channels.map { counter(it.id, membersOf(it.id)!!.size) } + saved.records()

    /** The number of members of a channel, the one record of its counter arena. */
    private fun counter(channelId: String, count: Int): ObjectNode = json.createObjectNode().put("className", "ChannelSubscribersCounter2")
        .put("id", "0").put("arenaId", "channel-subs_$channelId").put("counter", count)

    /** A page of the files attached to the channel's messages, each with the time of its message. */
    private fun attachments(channelId: String, batch: JsonNode?): TeamApi.Answer? {
        if (membersOf(channelId) == null) return null
        val inChannel = files.filter { it.channelId == channelId }.map { file ->
            val time = chat.messages.first { it.id == file.messageId }.time
            json.createObjectNode().put("className", "ChannelInfoAttachment").apply {
                putObject("details").put("className", "FileAttachment").put("id", file.id).put("sizeBytes", file.sizeBytes).put("filename", file.filename)
            }.put("time", time).put("messageId", file.messageId).put("channelId", channelId).put("contactKey", channelId)
        }
        return page(inChannel, batch, byRef = false)
    }

    /** A page of the links in the texts of the channel's messages, each with the time of its message. */
    private fun links(channelId: String, batch: JsonNode?): TeamApi.Answer? {
        if (membersOf(channelId) == null) return null
        val inChannel = synchronized(chat.messages) { chat.messages.filter { it.channelId == channelId } }.flatMap { m ->
            Regex("https?://\\S+").findAll(m.text).map { link ->
                json.createObjectNode().put("className", "ChannelInfoAttachment").apply {
                    putObject("details").put("className", "UnfurlAttachment").put("id", link.value)
                        .putObject("unfurl").put("title", link.value).put("link", link.value).put("text", "").put("sitename", java.net.URI(link.value).host)
                }.put("time", m.time).put("messageId", m.id).put("channelId", channelId).put("contactKey", channelId)
            }
        }
        return page(inChannel, batch, byRef = false)
    }

    /** A page of the channel's members whose name holds [query]. */
    private fun members(channelId: String, query: String, batch: JsonNode?): TeamApi.Answer? {
        val found = membersOf(channelId)?.filter { "${it.firstName} ${it.lastName}".contains(query, ignoreCase = true) } ?: return null
        return page(found.map { api.profile(it) }, batch)
    }

    /** The page of [items] that [batch] asks for (from its offset, up to its size), by reference or whole. */
    private fun page(items: List<ObjectNode>, batch: JsonNode?, byRef: Boolean = true): TeamApi.Answer {
        val from = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val size = batch?.get("batchSize")?.asInt() ?: items.size
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            val shown = items.drop(from).take(size)
            payload.put("totalCount", items.size).put("next", (from + shown.size).toString())
            val data = payload.putArray("data")
            shown.forEach { if (byRef) data.add(ref(it)) else data.add(it) }
        }
    }
}
