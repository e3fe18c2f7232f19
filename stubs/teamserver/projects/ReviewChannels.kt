// A stand-in for the team server, which can't be had here: the feed channels of the code reviews.
// Each review has a channel of its own, found by its key "review/<review id>" or its id: its channel record,
// the member's contact of it and the contact's bridge record, whose contact and content info is the
// review's feed (the review, its participants and project, by ref). The feed's messages are kept with
// the chats' (ChatArea), which serves every channel's history; its first is the review's description, then the
// members' comments (one holds a code block); a comment that the member sends there is kept.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode

class ReviewChannels(private val area: ProjectArea) {
    private val json get() = area.api.json
    private val me get() = area.api.data.me.id

    /** The id of the review's feed channel, and its key. */
    fun channelId(r: ProjectArea.Review) = "feed-" + r.id
    fun key(r: ProjectArea.Review) = "review/" + r.id

    /** The id of the feed's message that holds the review's description. */
    fun descriptionId(r: ProjectArea.Review) = channelId(r) + "-description"

    /** The members' comments in the reviews' feeds, an hour after their descriptions: by review id, author and text. */
    val comments = listOf(Triple("r3", "m1", "The night colours, as I would set them:\n```\nval background = Color(0xFF121212)\n```"))

    /** Posts each review's description as the first message of its feed, by the review's author, and then the comments. */
    fun postDescriptions() {
        ChatArea.of(area.api.data).messages += area.reviews.map { ChatArea.Message(descriptionId(it), channelId(it), it.authorId, it.description, it.createdAt) }
        ChatArea.of(area.api.data).messages += comments.mapIndexed { i, (id, author, text) ->
            val r = area.reviews.first { it.id == id }
            ChatArea.Message(channelId(r) + "-comment" + i, channelId(r), author, text, r.createdAt + 3_600_000)
        }
    }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/channel" -> area.reviews.find { key(it) == payload["key"]?.asText() }?.let { r ->
            val record = channel(r)
            TeamApi.Answer(json.nodeFactory.textNode(record["arenaId"].asText() + "/" + record["id"].asText())).apply { records += record }
        }
        "M2/getChannelById" -> area.reviews.find { channelId(it) == payload["id"]?.asText() }?.let { r ->
            val record = channel(r)
            TeamApi.Answer(json.nodeFactory.textNode(record["arenaId"].asText() + "/" + record["id"].asText())).apply { records += record }
        }
        "M2/applyModifications" -> area.reviews.find { channelId(it) == payload["channelId"]?.asText() }?.let { comment(it, payload["modifications"].toList()) }
        "flux/M2/channelActions" -> area.reviews.find { channelId(it) == payload["channel"]?.asText() }?.let { area.api.area<Conversations>().actions() }
        else -> null
    }

    /**
     * The member's comments in the review's feed: each new message (one with a temporary id) is kept as theirs, and goes
     * back as an update of the feed's items that names the temporary id, so that it replaces the client's pending copy.
     */
    private fun comment(r: ProjectArea.Review, modifications: List<JsonNode>): TeamApi.Answer? {
        if (modifications.any { it["temporaryId"] == null }) return null
        val chat = ChatArea.of(area.api.data)
        return TeamApi.Answer(json.createObjectNode()).apply {
            modifications.forEach {
                val m = ChatArea.Message(channelId(r) + "-" + chat.messages.size, channelId(r), area.api.data.me.id, it["text"].asText(), System.currentTimeMillis())
                chat.messages += m
                ref(chat.item(m).put("temporaryId", it["temporaryId"].asText()))
            }
        }
    }

    /** Each review's channel record, the member's contact of it and the contact's bridge record. */
    fun records(answer: TeamApi.Answer): List<ObjectNode> = area.reviews.flatMap { listOf(channel(it), contact(it), bridge(it, answer)) }

    /** M2ChannelRecord, alone in its arena ("m2-record_<id>"), its contact named by the review's key. */
    fun channel(r: ProjectArea.Review): ObjectNode = json.createObjectNode().apply {
        put("className", "M2ChannelRecord")
        put("id", channelId(r)); put("arenaId", "m2-record_" + channelId(r))
        putObject("contact").put("defaultName", r.title).put("key", key(r))
        put("totalMessages", ChatArea.of(area.api.data).messages.count { it.channelId == channelId(r) }); put("archived", false)
    }

    /** The member's contact of the review's channel, in their contacts arena under the channel's id. */
    private fun contact(r: ProjectArea.Review): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactRecord")
        put("id", channelId(r)); put("arenaId", "m2-contacts$me")
        put("archived", false); put("key", key(r)); put("channelType", "review")
        putObject("details").put("className", "Default").put("type", "review").put("name", r.title)
        put("subscribedSince", 0L); put("pinned", false)
    }

    /** ChatContactBridgeRecord of the contact ("m2-bridge<contact id>"): the review's feed as its contact and content info. */
    private fun bridge(r: ProjectArea.Review, answer: TeamApi.Answer): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactBridgeRecord")
        put("id", channelId(r)); put("arenaId", "m2-bridge" + channelId(r))
        put("archived", false); put("contactId", channelId(r))
        set<JsonNode>("contactInfo", feed(r, answer)); set<JsonNode>("contentInfo", feed(r, answer))
    }

    /** M2ChannelContentCodeReviewFeed: the review, its participants and its project, by ref. */
    private fun feed(r: ProjectArea.Review, answer: TeamApi.Answer): ObjectNode = json.createObjectNode().apply {
        put("className", "M2ChannelContentCodeReviewFeed")
        put("codeReviewId", r.id)
        putObject("notificationDefaults").put("email", "NONE").put("filter", "ALL_MESSAGES").put("subscribed", true).put("push", true)
        put("codeReview", area.reviewRef(r, answer))
        put("participants", area.participantsRef(r, answer))
        put("project", answer.ref(area.record(area.projects.first { it.id == r.projectId })))
    }
}
