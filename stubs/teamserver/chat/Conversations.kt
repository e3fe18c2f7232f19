// A stand-in for the team server, which can't be had here: the calls of a channel's members and of
// the chats between members. It finds the members and teams to invite (by name, leaving out the member
// who asks and those already in the channel) and keeps the members of the chat area's channels: those
// that the stand-in starts with have every member of the organization, one created later its creator
// (the signed-in member) and the members added to it. It keeps the direct messages (a member's chat
// with another, key "user/<username>", started when the member first opens it) and the conversations
// (of several members, key "users/<id>") that the member starts: each has its channel record, the
// member's contact of it and the contact's bridge record; their messages are kept with the chats'
// (ChatArea), which serves every channel's history. The member may do everything in the channels they
// are in (the channel actions flux).
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Conversations(api: TeamApi) : TeamApi.Area(api) {
    private val json get() = api.json
    private val me get() = api.data.me.id
    private val chat get() = ChatArea.of(api.data)

    /** A chat between members: a direct message with the other member, or a conversation (with its subject, if given). */
    class Chat(val id: String, val key: String, val members: List<String>, val direct: Boolean, val name: String? = null)

    val chats = CopyOnWriteArrayList<Chat>()

    /** The channel actions (ChannelAction's names). */
    private val actionNames = listOf("ViewChannel", "ViewMessages", "SendMessages", "AddReactions", "ViewReactions", "EditPinnedMessagesList",
        "ViewChannelParticipants", "AddParticipants", "RemoveParticipants", "UpdateChannelInfo", "AdminChannel")

    /** The chat area's channels that the stand-in starts with. */
    private val everyones = chat.channels.map { it.id }

    /** The members added to each other channel of the chat area, by its id. */
    private val added = ConcurrentHashMap<String, MutableSet<String>>()

    /** The members of a channel of the chat area. */
    fun membersOf(channelId: String): List<TeamData.Member> =
        api.data.members.filter { channelId in everyones || it.id == me || it.id in added[channelId].orEmpty() }

    override fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "M2/peopleForInvite" -> invitable(payload["query"].asText(), payload["channel"]?.asText(), payload["batchInfo"])
        "M2/channel" -> chatOf(payload["key"].asText())?.let { c -> TeamApi.Answer(json.nodeFactory.textNode("m2-record_${c.id}/${c.id}")).apply { records += channel(c) } }
        "M2/startConversation" -> start(payload["members"].map { it.asText() }, payload["name"]?.asText()?.takeIf { it.isNotBlank() })
        "M2/addChannelMembers" -> add(payload["channel"]["id"].asText(), payload["members"].map { it.asText() })
        "flux/M2/channelActions" -> payload["channel"].asText().takeIf { id -> chat.channels.any { it.id == id } || chats.any { it.id == id } }?.let { actions() }
        "M2/teamForInvite" -> teamsToInvite(payload["query"].asText(), payload["batchInfo"])
        "M2/applyModifications" -> chats.find { it.id == payload["channelId"].asText() }?.let { send(it, payload["modifications"].toList()) }
        else -> null
    }

    override fun records(): List<ObjectNode> = chats.flatMap { listOf(channel(it), contact(it), bridge(it)) }

    /** The chat of [key]; a direct message with a member is started the first time it is opened. */
    private fun chatOf(key: String): Chat? = chats.find { it.key == key } ?: synchronized(chats) {
        val other = api.data.members.find { "user/${it.username}" == key } ?: return null
        chats.find { it.key == key } ?: Chat("dm${chats.size + 1}", key, listOf(me, other.id), true).also { chats += it; api.changed("m2-contacts$me") }
    }

    /** The member starts a conversation with [members] (profile ids) on [name]; the client gets its channel record. */
    private fun start(members: List<String>, name: String?): TeamApi.Answer? {
        if (members.any { id -> api.data.members.none { it.id == id } }) return null
        val id = "conv${chats.size + 1}"
        val c = Chat(id, "users/$id", (listOf(me) + members).distinct(), false, name).also { chats += it }
        api.changed("m2-contacts$me")
        return TeamApi.Answer(json.nodeFactory.textNode("m2-record_$id/$id")).apply { records += channel(c); records += contact(c); records += bridge(c) }
    }

    private fun name(memberId: String) = api.data.members.first { it.id == memberId }.let { "${it.firstName} ${it.lastName}" }

    /** The chat's title: its subject, or the other members' names. */
    private fun title(c: Chat) = c.name ?: c.members.filter { it != me }.map(::name).sorted().joinToString(", ")

    /** M2ChannelRecord, alone in its arena ("m2-record_<id>"), its contact named by the chat's key. */
    private fun channel(c: Chat): ObjectNode = json.createObjectNode().apply {
        put("className", "M2ChannelRecord"); put("id", c.id); put("arenaId", "m2-record_${c.id}")
        putObject("contact").put("defaultName", title(c)).put("key", c.key)
        put("totalMessages", synchronized(chat.messages) { chat.messages.count { it.channelId == c.id } }); put("archived", false)
    }

    /** The member's contact of the chat, in their contacts arena under the chat's id: its other member's profile, its subject, or its members'; its last message. */
    private fun contact(c: Chat): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactRecord")
        put("id", c.id); put("arenaId", "m2-contacts$me")
        put("archived", false); put("key", c.key); put("channelType", if (c.direct) "user" else "users")
        if (c.direct) putObject("details").put("className", "Profile").put("user", "People/" + c.members.last())
        else if (c.name != null) putObject("details").put("className", "Default").put("type", "users").put("name", c.name)
        else putObject("details").put("className", "Conversation").putArray("users").apply { c.members.forEach { add("People/$it") } }
        put("subscribedSince", 0L); put("pinned", false)
        synchronized(chat.messages) { chat.messages.lastOrNull { it.channelId == c.id } }?.let { set<ObjectNode>("lastMessage", chat.messageInfo(it)) }
    }

    /** ChatContactBridgeRecord of the contact ("m2-bridge<chat id>"): the member (M2ChannelContentMember) or the conversation as its contact and content info. */
    private fun bridge(c: Chat): ObjectNode = json.createObjectNode().apply {
        put("className", "ChatContactBridgeRecord")
        put("id", c.id); put("arenaId", "m2-bridge${c.id}"); put("archived", false); put("contactId", c.id)
        val info = if (c.direct) json.createObjectNode().put("className", "M2ChannelContentMember").put("member", "People/" + c.members.last())
        else json.createObjectNode().put("className", "M2PrivateConversationChannelContent").put("channelId", c.id).put("subject", c.name).apply { putArray("members").apply { c.members.forEach { add("People/$it") } } }
        info.putObject("notificationDefaults").put("email", "NONE").put("filter", "ALL_MESSAGES").put("subscribed", true).put("push", true)
        set<JsonNode>("contactInfo", info); set<JsonNode>("contentInfo", info)
    }

    /** The member's new messages in the chat, kept with the chats' and sent back naming their temporary ids. */
    private fun send(c: Chat, modifications: List<JsonNode>): TeamApi.Answer? {
        if (modifications.any { it["temporaryId"] == null }) return null
        return TeamApi.Answer(json.createObjectNode()).apply {
            modifications.forEach {
                val m = ChatArea.Message("msg${chat.messages.size + 1}", c.id, me, it["text"].asText(), System.currentTimeMillis())
                chat.messages += m
                ref(chat.item(m).put("temporaryId", it["temporaryId"].asText()))
            }
            api.changed("m2-contacts$me")
        }
    }

    /** What the member may do in a channel they are in: every channel action, in the channel and in its threads. */
    fun actions(): TeamApi.Answer = TeamApi.Answer(json.createObjectNode().put("className", "ChannelActionsComplete").apply {
        putArray("actions").apply {
            actionNames.forEach { action -> listOf(false, true).forEach { addObject().put("className", "ChannelActionDescription").put("action", action).put("permitted", true).put("thread", it) } }
        }
    })

    /** [members] join the chat area's channel [channelId]; its member count changes. */
    private fun add(channelId: String, members: List<String>): TeamApi.Answer? {
        if (chat.channels.none { it.id == channelId } || members.any { id -> api.data.members.none { it.id == id } }) return null
        added.getOrPut(channelId) { ConcurrentHashMap.newKeySet() } += members
        api.changed("channel-subs_$channelId")
        return TeamApi.Answer(json.nodeFactory.booleanNode(true))
    }

    /** A page of the members whose names hold [query], but the member who asks and those in [channel]. */
    private fun invitable(query: String, channel: String?, batch: JsonNode?): TeamApi.Answer {
        val found = api.data.members.filter { m ->
            m.id != me && "${m.firstName} ${m.lastName} ${m.username}".contains(query, ignoreCase = true) &&
                (channel == null || m !in membersOf(channel))
        }
        return page(found, batch) { m ->
            json.createObjectNode().put("match", 1).put("profile", ref(api.profile(m))).put("membership", membershipOf(m))
                .put("starred", false).put("external", false)
        }
    }

    /** A ref to the member's memberships record (the home area's), sent with the teams and roles that it names. */
    fun TeamApi.Answer.membershipOf(m: TeamData.Member): String {
        val home = api.area<HomeArea>().records().associateBy { it["arenaId"].asText() + "/" + it["id"].asText() }
        val record = home.getValue("ppl-mship-act/${m.id}")
        record["memberships"].forEach { records += listOf(home.getValue(it["team"].asText()), home.getValue(it["role"].asText())) }
        return ref(record)
    }

    /** A page of the organization's teams whose names hold [query]. */
    private fun teamsToInvite(query: String, batch: JsonNode?): TeamApi.Answer {
        val teams = api.area<HomeArea>().teams
        return page(teams.teams.filter { it.name.contains(query, ignoreCase = true) }, batch) { t ->
            json.createObjectNode().put("team", "Team/${t.id}").put("starred", false).put("membersCount", teams.memberships.count { it.team == t.id })
        }
    }

    /** The page of [found] that [batch] asks for, each item as [item] writes it. */
    private fun <T> page(found: List<T>, batch: JsonNode?, item: TeamApi.Answer.(T) -> ObjectNode): TeamApi.Answer {
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(batch?.get("batchSize")?.asInt() ?: found.size)
        val payload = json.createObjectNode()
        return TeamApi.Answer(payload).apply {
            payload.put("totalCount", found.size).put("next", (offset + page.size).toString())
            val data = payload.putArray("data")
            page.forEach { data.add(item(it)) }
        }
    }
}
