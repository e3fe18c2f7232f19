// A stand-in for the team server, which can't be had here: the API calls that the client sends over
// the web socket at /api/v1/connect, each a packet {id, path, payload} answered with {id, path,
// payload, updates} from TeamData, where records go by reference ("People/m1") in the payload and
// whole in the arena updates; a call it does not serve gets the protocol's failure reply. A change to an
// arena is pushed to the clients as the arena's invalidation (flux "arenaUpdate"), and an area may push
// the next value of a flux subscription that a client opened with a call.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class TeamApi(val data: TeamData, val json: ObjectMapper) {
    /** Each arena's etag: it starts at 1 and goes up with every change, so the client takes the change in. */
    private val etags = java.util.concurrent.ConcurrentHashMap<String, Long>()

    private fun etag(arenaId: String): String = (etags[arenaId] ?: 1L).toString()

    /** An area calls this when it has changed records of [arenaId]. */
    fun changed(arenaId: String) {
        etags.merge(arenaId, 2L) { old, _ -> old + 1 }
        sockets.forEach { it.send(packet(-1, "flux/arenaUpdate", Answer(json.createArrayNode().add(arenaId))).toString()) }
    }

    private val sockets = java.util.concurrent.ConcurrentHashMap.newKeySet<WebSocket>()

    /** The flux subscriptions that clients opened, by the path of the call that opened them: the socket and the flux id. */
    private val fluxes = java.util.concurrent.ConcurrentHashMap<String, MutableSet<Pair<WebSocket, String>>>()

    /** Pushes [answer] as the next value of every flux subscription that clients opened with the call [path]. */
    fun push(path: String, answer: Answer) =
        fluxes[path].orEmpty().forEach { (socket, fluxId) -> socket.send(packet(-1, "flux/$fluxId", answer).toString()) }

    fun socketListener(): WebSocketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            sockets += webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val packet = json.readTree(text)
            val path = packet["path"].asText()
            packet["meta"]?.get("fluxId")?.let { fluxes.getOrPut(path) { java.util.concurrent.ConcurrentHashMap.newKeySet() } += webSocket to it.asText() }
            if (path == "FluxService/terminateFlux") fluxes.values.forEach { it -= webSocket to packet["payload"]["fluxId"].asText() }
            webSocket.send(reply(packet).toString())
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            sockets -= webSocket
            webSocket.close(code, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: okhttp3.Response?) {
            sockets -= webSocket
        }
    }

    /** Closes the web sockets that clients still hold open, as a server does when it stops. */
    fun closeSockets() = sockets.forEach { it.close(1001, "The server stops") }

    /** One area of the server: the calls it answers (null for one it does not) and the records that refs can name. */
    abstract class Area(val api: TeamApi) {
        abstract fun answer(path: String, payload: JsonNode): Answer?
        open fun records(): List<ObjectNode> = emptyList()
    }

    @PublishedApi
    internal val areas: List<Area> = listOf(HomeArea(this), ChatArea(this), ChatInfoArea(this), ScheduledArea(this), IssueArea(this), ProjectArea(this), DocumentArea(this), SettingsArea(this), GotoArea(this), Conversations(this))

    /** The area of type [A], for a test to read what the server received. */
    inline fun <reified A : Area> area(): A = areas.filterIsInstance<A>().single()

    /** What one call answers: its payload and the records that the payload refers to. */
    class Answer(val payload: JsonNode) {
        val records = mutableListOf<ObjectNode>()
        fun ref(record: ObjectNode): String {
            records += record
            return record["arenaId"].asText() + "/" + record["id"].asText()
        }
    }

    private fun reply(packet: JsonNode): ObjectNode {
        val path = packet["path"].asText()
        val reply = json.createObjectNode().put("id", packet["id"].asInt()).put("path", path)
        val answer = when (path) {
            "Me/info" -> meInfo()
            "RefService/resolveRecordsWithEtags" -> resolve(packet["payload"]["refs"].map { it.asText() })
            "RefService/resolveRecords" -> resolveByArena(packet["payload"]["refs"].map { it["arenaId"].asText() + "/" + it["id"].asText() })
            "RefService/connectArenas", "RefService/batchUpdates" -> connect(packet["payload"]["requests"].toList())
            "FluxService/terminateFlux" -> Answer(json.createObjectNode())
            else -> areas.firstNotNullOfOrNull { it.answer(path, packet["payload"] ?: json.createObjectNode()) }
        }
        if (answer == null) {
            System.err.println("teamserver: $path is not served")
            reply.set<JsonNode>("payload", json.createObjectNode())
            reply.putObject("failure").put("notFoundError", "$path is not served")
            return reply
        }
        return packet(packet["id"].asInt(), path, answer)
    }

    /** A packet that carries [answer]: its payload, and the records it refers to as arena updates. */
    private fun packet(id: Int, path: String, answer: Answer): ObjectNode {
        val reply = json.createObjectNode().put("id", id).put("path", path)
        reply.set<JsonNode>("payload", answer.payload)
        val updates = reply.putArray("updates")
        answer.records.groupBy { it["arenaId"].asText() }.forEach { (arena, records) ->
            updates.addObject().put("arenaId", arena).put("etag", etag(arena)).put("full", false).putArray("records").addAll(records)
        }
        return reply
    }

    /** The records that refs can name, by "arenaId/id". */
    private fun records(): Map<String, ObjectNode> =
        (data.members.map { profile(it) } + listOf(english(), organization()) + areas.flatMap { it.records() }).associateBy { it["arenaId"].asText() + "/" + it["id"].asText() }

    private fun resolve(refs: List<String>): Answer {
        val known = records()
        val payload = json.createObjectNode()
        val found = refs.mapNotNull { known[it] }
        payload.putArray("records").addAll(found)
        val etags = payload.putArray("currentEtags")
        found.map { it["arenaId"].asText() }.distinct().forEach { etags.addObject().put("arenaId", it).put("currentEtag", etag(it)) }
        val failed = payload.putArray("failed")
        refs.filter { it !in known }.forEach { failed.addObject().put("arenaId", it.substringBefore('/')).put("id", it.substringAfter('/')) }
        return Answer(payload)
    }

    /** The full resolve: for each arena that [refs] name, its records found, its etag and the refs not found. */
    private fun resolveByArena(refs: List<String>): Answer {
        val known = records()
        val payload = json.createArrayNode()
        refs.groupBy { it.substringBefore('/') }.forEach { (arena, arenaRefs) ->
            val reply = payload.addObject()
            reply.putArray("records").addAll(arenaRefs.mapNotNull { known[it] })
            reply.putObject("arenaEtag").put("arenaId", arena).put("currentEtag", etag(arena))
            val failed = reply.putArray("failed")
            arenaRefs.filter { it !in known }.forEach { failed.addObject().put("arenaId", arena).put("id", it.substringAfter('/')) }
        }
        return Answer(payload)
    }

    /**
     * Connects the client to arenas: an arena whose etag the client already has gets no records, any
     * other gets all its records (none for an arena the stand-in keeps nothing in).
     */
    private fun connect(requests: List<JsonNode>): Answer {
        val payload = json.createArrayNode()
        val all = records().values
        for (request in requests) {
            val arena = request["arenaId"].asText()
            val current = request["etag"]?.asText() == etag(arena)
            payload.addObject().put("className", "Update").put("arenaId", arena).put("etag", etag(arena)).put("full", !current)
                .putArray("records").addAll(if (current) emptyList() else all.filter { it["arenaId"].asText() == arena })
        }
        return Answer(payload)
    }

    fun organization(): ObjectNode = json.createObjectNode().put("className", "OrganizationRecord")
        .put("id", "org_record_id").put("orgId", "org1").put("name", data.org).put("arenaId", "Org")

    fun profile(m: TeamData.Member): ObjectNode = json.createObjectNode().apply {
        put("className", "TD_MemberProfile")
        put("id", m.id); put("username", m.username)
        putObject("name").put("firstName", m.firstName).put("lastName", m.lastName)
        put("speaksEnglish", true); putArray("languages")
        put("archived", false); put("notAMember", false); put("arenaId", "People")
        m.avatar?.let { put("avatar", it); put("smallAvatar", it) }
    }

    fun english(): ObjectNode = json.createObjectNode().put("className", "TD_Language").put("id", "en")
        .put("code", "en").put("name", "English").put("nativeName", "English")
        .put("firstNameTitle", "First name").put("lastNameTitle", "Last name").put("arenaId", "lang")

    private fun meInfo(): Answer {
        val payload = json.createObjectNode()
        return Answer(payload).apply {
            payload.put("profile", ref(profile(data.me)))
            payload.put("preferredLanguage", ref(english()))
            payload.put("englishLanguage", ref(english()))
            payload.putArray("navBarProjects")
            payload.put("firstDayOfWeek", 1)
        }
    }
}
