// A stand-in for the team server, which can't be had here: the calls of chats: channels, messages, contacts.
// It keeps its channels and their messages in memory; the member's contact list names each channel
// (one group of contacts, "Channels", which lists the member's chats with other members too), and each channel has its channel record (its own arena);
// a channel that the member creates is kept; a channel's history is read from its messages, and a message
// sent to a channel is stored there (with its attachments) and read back, edited or deleted; members' reactions to a message are kept by emoji;
// the messages that mention the member are found by their username in the text; polls are kept in Polls.kt,
// stickers in Stickers.kt; threads of messages are channels of their own, made on their first open; the
// member's unread messages are counted by channel, and read by channel or all at once.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap

class ChatArea(api: TeamApi) : TeamApi.Area(api) {
    companion object {
        /** The channel that the stand-in starts with, and the message that it holds. */
        const val GENERAL = "general"
        const val WELCOME = "Welcome to the team!"
        const val THUMBS_UP = "thumbsup"

        private val byData = Collections.synchronizedMap(WeakHashMap<TeamData, ChatArea>())

        /** The chats of the server that keeps [data]. */
        fun of(data: TeamData): ChatArea = byData.getValue(data)
    }

    init {
        byData[api.data] = this
    }

    /** A channel, or the thread of a message ([thread]), which the member's contact names by its key. */
    class Channel(val id: String, var name: String, var description: String, val thread: Message? = null) {
        val key: String get() = thread?.let { "thread/${it.channelId}/${it.id}" } ?: id
    }
    class Message(val id: String, val channelId: String, val authorId: String, var text: String, val time: Long, val pollId: String? = null,
                  /** Its attachments, as the client writes them (FileAttachment, ImageAttachment...) */
                  val attachments: List<JsonNode> = emptyList(),
                  /** The sticker it is, if it is one (Stickers.kt) */
                  val stickerId: String? = null)

    val channels = mutableListOf(Channel("c1", GENERAL, "Everyone's channel"))
    val messages: MutableList<Message> = Collections.synchronizedList(mutableListOf(
        Message("msg1", "c1", api.data.members.last().id, WELCOME, Instant.parse("2026-12-01T09:00:00Z").toEpochMilli())))

    /** Who reacted to a message, by message id and emoji, in the order the emojis came. */
    val reactions: MutableMap<String, MutableMap<String, MutableSet<String>>> =
        Collections.synchronizedMap(mutableMapOf<String, MutableMap<String, MutableSet<String>>>("msg1" to linkedMapOf(THUMBS_UP to mutableSetOf(api.data.members.last().id))))

    /** How many of each channel's messages the member has not read, by channel id. */
    val unread: MutableMap<String, Int> = java.util.concurrent.ConcurrentHashMap()

    /** How many messages the members removed (the next message's id counts them too). */
    private var removed = 0

    /** The id of the next message posted. */
    fun nextMessageId() = "msg${messages.size + removed + 1}"

    /** The polls of the channels (see Polls.kt). */
    val polls = Polls(this)

    /** The stickers that members send (see Stickers.kt). */
    val stickers = Stickers(this)

    private val json get() = api.json
    private val me get() = api.data.me.id

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/contacts" -> contacts(payload["query"].asText())
        "M2/load3" -> history(payload["channel"]["id"].asText(), payload["start"]?.asLong(), payload["count"].asInt(), payload["direction"].asText())
        "M2/range2" -> history(payload["id"]["id"].asText(), null, payload["limit"].asInt(), "Prev")
        "M2/mentions" -> mentions(payload["batchInfo"])
        "M2/applyModifications" -> modify(payload["channelId"].asText(), payload["modifications"].toList())
        "M2/deleteMessage" -> modify(payload["key"]["id"].asText(), listOf(json.createObjectNode().put("className", "DeleteMessage").put("id", payload["messageId"]["id"].asText())))
            ?.let { TeamApi.Answer(json.nodeFactory.booleanNode(true)).apply { records += it.records } }
        "ReactionsV2/addReactionToItem" -> react(payload["itemTid"].asText(), payload["emoji"].asText(), true)
        "ReactionsV2/removeReactionFromItem" -> react(payload["itemTid"].asText(), payload["emoji"].asText(), false)
        "M2/isChannelNameFree" -> TeamApi.Answer(json.nodeFactory.booleanNode(channels.none { it.name == payload["name"].asText() }))
        // The member is in every channel here; a channel is renamed or given a new description by its id
        "M2/isChannelMember" -> TeamApi.Answer(json.nodeFactory.booleanNode(channels.any { it.name == payload["channel"].asText() }))
        "M2/renameChannel" -> channels.firstOrNull { it.id == payload["id"]["id"].asText() }?.let { it.name = payload["name"].asText(); TeamApi.Answer(json.createObjectNode()) }
        "M2/updateChannelDescription" -> channels.firstOrNull { it.id == payload["key"]["id"].asText() }?.let { it.description = payload["description"].asText(); TeamApi.Answer(json.createObjectNode()) }
        "M2/channel" -> channel(payload["key"].asText())?.let { c ->
            TeamApi.Answer(json.nodeFactory.textNode("m2-record_${c.id}/${c.id}")).apply { records += channelRecord(c) }
        }
        "flux/M2/waitForChannel" -> json.createObjectNode().let { initial ->
            TeamApi.Answer(initial).apply { channel(payload["key"].asText())?.let { initial.put("channel", ref(channelRecord(it))) } }
        }
        "M2/markChannelsRead" -> payload["channels"].mapNotNull { key -> channels.firstOrNull { it.key == key.asText() }?.id }.takeIf { it.isNotEmpty() }?.let(::read)
        "M2/readAll" -> read(unread.keys.toList())
        "M2/readChannel" -> channels.firstOrNull { it.id == payload["channelId"].asText() }?.let { read(listOf(it.id)) }
        "M2/createChannel" -> create(payload["name"].asText(), payload["description"]?.asText().orEmpty())
        "RefService/resolveRecords" -> resolve(payload["refs"].map { it["arenaId"].asText() to it["id"].asText() })
        else -> polls.answer(path, payload) ?: stickers.answer(path, payload)
    }

    override fun records(): List<ObjectNode> =
        listOf(group(), unread("m2-status$me", me, unread.values.sum())) + channels.flatMap { listOf(contact(it), bridge(it), channelRecord(it)) } + synchronized(messages) { messages.flatMap { listOf(item(it), reactionsTo(it.id)) + emojiReactions(it.id) } } + polls.records() + stickers.records()

    /** The member's one group of contacts: the channels and the member's chats with other members. */
    private fun group(): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactsGroupRecord")
        put("id", "channels"); put("arenaId", "m2-groups$me")
        put("icon", ""); put("name", "Channels"); put("order", 0)
        set<ObjectNode>("status", unread("m2-unread$me", "channels", unread.values.sum()))
        put("archived", false); putArray("types").add("group").add("user").add("users")
    }

    /** The member's unread status: [count] messages unread (a channel's, a group's, or all, the chats tab's badge, in "m2-status<member>"). */
    private fun unread(arena: String, id: String, count: Int): ObjectNode = json.createObjectNode()
        .put("className", "M2UnreadStatus").put("arenaId", arena).put("id", id)
        .put("counter", count).put("unread", count > 0).put("count", count)

    /** The member reads the channels [channelIds]: their unread counts go, and the contacts and statuses that show them change. */
    private fun read(channelIds: List<String>): TeamApi.Answer {
        channelIds.forEach { unread.remove(it) }
        listOf("m2-contacts$me", "m2-groups$me", "m2-status$me").forEach(api::changed)
        return TeamApi.Answer(json.createObjectNode())
    }

    /** The member's contact of [channel], in their contacts arena under the channel's id, with its last message. */
    private fun contact(channel: Channel): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactRecord")
        put("id", channel.id); put("arenaId", "m2-contacts$me")
        put("archived", false); put("key", channel.key); put("channelType", if (channel.thread == null) "group" else "thread")
        if (channel.thread == null) putObject("details").put("className", "Default").put("type", "group").put("name", channel.name)
        else putObject("details").put("className", "Thread").put("parent", "m2-contacts$me/${channel.thread.channelId}").set<JsonNode>("message", messageInfo(channel.thread))
        put("subscribedSince", 0L); put("pinned", false); set<ObjectNode>("unreadStatus", unread("m2-unread$me", channel.id, unread[channel.id] ?: 0))
        synchronized(messages) { messages.lastOrNull { it.channelId == channel.id } }?.let { set<ObjectNode>("lastMessage", messageInfo(it)) }
    }

    /** The channel record of [channel], the one record of its own arena ("m2-record_<channel id>"). */
    fun channelRecord(channel: Channel): ObjectNode = json.createObjectNode().apply {
        put("className", "M2ChannelRecord"); put("id", channel.id); put("arenaId", "m2-record_${channel.id}")
        putObject("contact").put("defaultName", channel.name).put("key", channel.key).apply { channel.thread?.let { set<JsonNode>("ext", threadInfo(it)) } }
        put("totalMessages", synchronized(messages) { messages.count { it.channelId == channel.id } }); put("archived", false)
    }

    /** ChatContactBridgeRecord of the member's contact of [channel] ("m2-bridge<channel id>"): the shared channel as its contact and content info. */
    private fun bridge(channel: Channel): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactBridgeRecord")
        put("id", channel.id); put("arenaId", "m2-bridge${channel.id}"); put("archived", false); put("contactId", channel.id)
        val shared = json.createObjectNode().put("className", "M2SharedChannelContent").put("name", channel.name).put("group", "")
            .put("access", "Public").put("description", channel.description).put("canEdit", true)
        shared.putObject("notificationDefaults").put("email", "NONE").put("filter", "ALL_MESSAGES").put("subscribed", true).put("push", true)
        val thread = channel.thread
        if (thread == null) { set<JsonNode>("contactInfo", shared); set<JsonNode>("contentInfo", shared) }
        else {
            // A thread's: its message, in the channel it was posted to
            set<JsonNode>("contactInfo", threadInfo(thread))
            putObject("contentInfo").put("className", "M2ChannelContentThread").put("record", "m2-items_${thread.channelId}/${thread.id}")
                .put("parent", "m2-record_${thread.channelId}/${thread.channelId}")
        }
    }

    /** The channel that a contact key names: a channel by its id (also as "group/<id>") or key, or a message's thread ("thread/<channel>/<message>"), made on its first open. */
    private fun channel(key: String): Channel? = synchronized(channels) {
        channels.firstOrNull { it.id == key.removePrefix("group/") || it.key == key } ?: key.split('/').takeIf { it.size == 3 && it[0] == "thread" }?.let { (_, channelId, messageId) ->
            val message = synchronized(messages) { messages.firstOrNull { it.id == messageId && it.channelId == channelId } } ?: return null
            Channel("c${channels.size + 1}", message.text, "", message).also { channels += it }
        }
    }

    /** A thread's contact info: its message, in the channel it was posted to. */
    private fun threadInfo(m: Message): ObjectNode = json.createObjectNode().put("className", "M2ChannelContactThread")
        .put("parent", "m2-record_${m.channelId}/${m.channelId}").put("text", m.text).put("messageId", m.id).apply { set<JsonNode>("messageAuthor", principal(m.authorId)) }

    fun messageInfo(m: Message): ObjectNode = json.createObjectNode().put("className", "MessageInfo").put("id", m.id).put("text", m.text).put("time", m.time)
        .apply { set<JsonNode>("author", principal(m.authorId)) }

    /** A member as the author of a message. */
    private fun principal(memberId: String): ObjectNode = api.data.members.first { it.id == memberId }.let { author ->
        json.createObjectNode().put("className", "CPrincipal").put("name", "${author.firstName} ${author.lastName}").also {
            it.putObject("details").put("className", "CUserPrincipalDetails").put("user", "People/${author.id}")
        }
    }

    /** A message as the client reads it: an item of its channel's arena, by a member (a poll's or a sticker's, with the poll or sticker as its content). */
    fun item(m: Message): ObjectNode = json.createObjectNode().apply {
        put("className", "ChannelItemRecord")
        put("id", m.id); put("arenaId", "m2-items_${m.channelId}"); put("channelId", m.channelId)
        put("text", m.text)
        when {
            m.pollId != null -> putObject("details").put("className", "M2PollContent").put("poll", "polls_${m.channelId}/${m.pollId}")
            m.stickerId != null -> putObject("details").put("className", "StickerContentDetails").put("sticker", "sticker_/${m.stickerId}")
            else -> putObject("details").put("className", "M2TextItemContent")
        }
        putArray("attachments").apply { m.attachments.forEach { addObject().set<JsonNode>("attachment", it) } }
        put("time", m.time); putObject("created").put("value", Instant.ofEpochMilli(m.time).toString())
        set<JsonNode>("author", principal(m.authorId))
        put("reactions", "air/${m.id}"); put("archived", false)
    }

    /** The reactions to a message: a record for each emoji, with the number of members and whether the member is one. */
    private fun reactionsTo(messageId: String): ObjectNode = json.createObjectNode().apply {
        put("className", "AllReactionsToItemRecord"); put("id", messageId); put("arenaId", "air")
        putArray("emojiReactions").apply { emojiReactions(messageId).forEach { add("era/" + it["id"].asText()) } }
    }

    private fun emojiReactions(messageId: String): List<ObjectNode> = synchronized(reactions) {
        reactions[messageId].orEmpty().entries.mapIndexed { order, (emoji, members) ->
            json.createObjectNode().put("className", "EmojiReactionRecord").put("id", "$messageId-$emoji").put("arenaId", "era")
                .put("itemId", messageId).put("emoji", emoji).put("count", members.size).put("meReacted", me in members).put("order", order.toLong())
        }
    }

    /** The member adds ([add]) or takes back a reaction to a message; the client gets the message's reactions as they now stand. */
    private fun react(messageId: String, emoji: String, add: Boolean): TeamApi.Answer? {
        if (synchronized(messages) { messages.none { it.id == messageId } }) return null
        synchronized(reactions) {
            val members = reactions.getOrPut(messageId) { linkedMapOf() }.getOrPut(emoji) { mutableSetOf() }
            if (add) members += me else members -= me
        }
        return TeamApi.Answer(json.createObjectNode()).apply {
            ref(reactionsTo(messageId))
            emojiReactions(messageId).forEach { ref(it) }
        }
    }

    /**
     * Applies the member's changes to a channel's messages, as the client's queue sends them: a new message
     * (with the client's temporary id) is stored as theirs, with its attachments, and goes back to the client
     * as an update of the channel's items that names the temporary id, so that the message replaces the
     * client's pending copy; an edit changes the text of one of the member's messages, and a delete removes
     * it. The client gets each message as it now stands (a removed one archived).
     */
    private fun modify(channelId: String, modifications: List<JsonNode>): TeamApi.Answer? {
        if (channels.none { it.id == channelId } || modifications.any { it["className"]?.asText() !in setOf("NewMessage", "EditMessage", "DeleteMessage") }) return null
        // The member's own messages that the edits and deletes name, all found before anything changes
        val named = modifications.filter { it["className"].asText() != "NewMessage" }.map { change ->
            synchronized(messages) { messages.firstOrNull { it.id == change["id"].asText() && it.channelId == channelId && it.authorId == me } } ?: return null
        }.iterator()
        return TeamApi.Answer(json.createObjectNode()).apply {
            modifications.forEach {
                when (it["className"].asText()) {
                    "NewMessage" -> {
                        val m = Message(nextMessageId(), channelId, me, it["text"].asText(), System.currentTimeMillis(), attachments = it["attachments"]?.toList().orEmpty())
                        messages += m
                        ref(item(m).put("temporaryId", it["temporaryId"].asText()))
                    }
                    "EditMessage" -> ref(item(named.next().also { m -> m.text = it["text"].asText() }))
                    else -> ref(item(named.next().also { m -> if (messages.remove(m)) removed++ }).put("archived", true))
                }
            }
        }
    }

    /**
     * The member creates a channel (its name free): it is kept, with its contact in the member's
     * contacts, whose arena changes; the client gets the new channel record.
     */
    private fun create(name: String, description: String): TeamApi.Answer? {
        if (channels.any { it.name == name }) return null
        val channel = Channel("c${channels.size + 1}", name, description)
        channels += channel
        api.changed("m2-contacts$me")
        return TeamApi.Answer(json.nodeFactory.textNode("m2-record_${channel.id}/${channel.id}")).apply {
            records += channelRecord(channel); records += contact(channel); records += bridge(channel)
        }
    }

    /**
     * The records of [refs], arena by arena, from those that this area and the member profiles hold
     * (the client's full resolve; TeamApi serves the other resolves).
     */
    private fun resolve(refs: List<Pair<String, String>>): TeamApi.Answer {
        val known = (records() + api.data.members.map { api.profile(it) }).associateBy { it["arenaId"].asText() to it["id"].asText() }
        val payload = json.createArrayNode()
        refs.groupBy { it.first }.forEach { (arena, inArena) ->
            val reply = payload.addObject()
            reply.putArray("records").addAll(inArena.mapNotNull { known[it] })
            reply.putObject("arenaEtag").put("arenaId", arena).put("currentEtag", "1")
            val failed = reply.putArray("failed")
            inArena.filter { it !in known }.forEach { failed.addObject().put("arenaId", arena).put("id", it.second) }
        }
        return TeamApi.Answer(payload)
    }

    /** A page of the contacts of the group named by [query]. */
    private fun contacts(query: String): TeamApi.Answer {
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            val inGroup = if (query == "channels") channels.filter { it.thread == null }.map(::contact) +
                api.area<Conversations>().records().filter { it["className"].asText() == "ChatContactRecord" } else emptyList()
            payload.put("totalCount", inGroup.size).put("next", inGroup.size.toString())
            val data = payload.putArray("data")
            inGroup.forEach { data.add(ref(it)) }
        }
    }

    /**
     * A page of the messages that mention the member ("@" and their username in the text), the latest
     * first, each with the member's contact of its channel.
     */
    private fun mentions(batch: JsonNode): TeamApi.Answer {
        val mention = Regex("@${Regex.escape(api.data.me.username)}\\b")
        val all = synchronized(messages) { messages.filter { mention.containsMatchIn(it.text) }.sortedByDescending { it.time } }
        val offset = batch["offset"]?.asText()?.toIntOrNull() ?: 0
        val page = all.drop(offset).take(batch["batchSize"].asInt())
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            payload.put("totalCount", all.size).put("next", (offset + page.size).toString())
            val data = payload.putArray("data")
            page.forEach { m ->
                data.addObject().put("contact", ref(contact(channels.first { it.id == m.channelId }))).put("message", ref(item(m)))
                    .put("canHaveThreads", false).put("canViewReactions", true).put("canAddReactions", true)
            }
        }
    }

    /**
     * Up to [count] messages of the channel: the latest before [start] (all, without it) for "Prev",
     * the first after it for "Next".
     */
    private fun history(channelId: String, start: Long?, count: Int, direction: String): TeamApi.Answer {
        val inChannel = synchronized(messages) { messages.filter { it.channelId == channelId }.sortedBy { it.time } }
        val page = if (direction == "Next") inChannel.filter { start == null || it.time > start }.take(count)
        else inChannel.filter { start == null || it.time < start }.takeLast(count)
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            val refs = payload.putArray("messages")
            page.forEach { m ->
                refs.add(ref(item(m)))
                m.pollId?.let(polls::of)?.let { ref(polls.record(it)) }
                m.stickerId?.let(stickers::sticker)?.let { ref(stickers.record(it)) }
            }
        }
    }
}
