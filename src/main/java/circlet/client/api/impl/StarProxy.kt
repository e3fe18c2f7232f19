/*
 * Implements the Star interface by turning each call into a request to the remote "Star" service
 * through ApiService, always inside the decorator's decorate block. The list queries send an empty
 * JSON object and parse the reply into string lists or refs, while addStar and addUnstar send an
 * item id and a kind. The two channel methods follow a fixed order: open a flux channel, fetch the
 * initial value tagged with that channel's flux id, then bind the lifetime, and return both as an
 * InitializedChannel. Several interface methods only forward to other methods here, and
 * parseStringList reads every string-array reply.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.Star
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.common.star.StarredItemKind
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.createCallContext
import circlet.platform.client.openFluxChannel

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Holds no state of its own beyond the service and decorator, so one instance can serve repeated
 * calls.
 */
internal class StarProxy : Star {
    val service : ApiService
    /**
     * Typed as the general ApiDecorator, although the constructor accepts only StarApiDecorators.
     */
    val decorator : ApiDecorator

    constructor(
        service : ApiService,
        decorator : StarApiDecorators
    ) {
        this.service = service
        this.decorator = decorator
        // Registration happens once, at construction, with a fixed identifier string, so each new
        // proxy registers "Star" with the transport again.
        service.transport.register("Star", "522a0d6adbd305643ded592895b8c1d790e20fdc")
    }

    override suspend fun starredMembers() : List<Ref<TD_MemberProfile>> = decorator.decorate {
        // These calls take no arguments, so an empty JSON object is sent
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        // The fourth argument is true for every plain query in this class and false for addStar,
        // addUnstar and the two flux calls.
        service.callNotNull("Star", "starredMembers", json, true) { response, context -> parseRefList<TD_MemberProfile>(response, context, "TD_MemberProfile") }
    }

    override suspend fun starredProjects() : List<Ref<PR_Project>> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        // The type-name string passed to parseRefList has to match the type argument, here
        // "PR_Project" for PR_Project.
        service.callNotNull("Star", "starredProjects", json, true) { response, context -> parseRefList<PR_Project>(response, context, "PR_Project") }
    }

    override suspend fun starredTopics() : List<String> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        // Replies without refs need no call context, so the lambda ignores it and reads the array
        // directly.
        service.callNotNull("Star", "starredTopics", json, true) { response, _ -> parseStringList(response) }
    }

    override suspend fun starredDeployTargets() : List<String> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        service.callNotNull("Star", "starredDeployTargets", json, true) { response, _ -> parseStringList(response) }
    }

    /**
     * The request body is two fields, for example {"id":"abc","kind":"PROJECT"} if kind is a
     * constant named PROJECT.
     */
    override suspend fun addStar(itemId : String, kind : StarredItemKind) {
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            node.put("id", itemId)
            // The enum constant's name is sent, so renaming a StarredItemKind constant changes the
            // value the server receives.
            node.put("kind", kind.name)
            // Uses call rather than callNotNull: no reply is parsed and the method returns Unit.
            service.call("Star", "addStar", JsonObjectWrapper(node), false)
        }
    }

    override suspend fun starredTeams() : List<Ref<TD_Team>> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        service.callNotNull("Star", "starredTeams", json, true) { response, context -> parseRefList<TD_Team>(response, context, "TD_Team") }
    }

    override suspend fun starredHostingSites() : List<String> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        service.callNotNull("Star", "starredHostingSites", json, true) { response, _ -> parseStringList(response) }
    }

    /**
     * Sends the same id-and-kind body as addStar, but to the "addUnstar" method.
     */
    override suspend fun addUnstar(itemId : String, kind : StarredItemKind) {
        decorator.decorate {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            node.put("id", itemId)
            node.put("kind", kind.name)
            service.call("Star", "addUnstar", JsonObjectWrapper(node), false)
        }
    }

    override suspend fun starredJobs() : List<String> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        service.callNotNull("Star", "starredJobs", json, true) { response, _ -> parseStringList(response) }
    }

    override suspend fun starredRepositories() : List<String> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        service.callNotNull("Star", "starredRepositories", json, true) { response, _ -> parseStringList(response) }
    }

    override suspend fun membersOfStarredTeamsAndSubteams(lifetime : LifetimeSource) : InitializedChannel<List<String>, List<String>> = decorator.decorate {
        val factory = JsonNodeFactory.instance
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val json = JsonObjectWrapper(node)
        // Open the update channel first, then fetch the initial value tagged with the same flux id
        val id = FluxId<List<String>>("Star::membersOfStarredTeamsAndSubteams/${service.nextId()}")
        val channel = id.openFluxChannel(service, lifetime) { packet ->
            val context = createCallContext(service)
            // Each pushed packet is parsed the same way as the initial reply, as a plain string
            // list, with a fresh call context per packet.
            ParseResult(parseStringList(packet.json), context, null)
        }
        // The meta carries the flux id, which links the initial request to the channel opened just
        // above.
        val meta = PacketMeta(id.fluxId, 1)
        // Goes to "flux/Star" rather than "Star", and is sent only after the channel exists, so no
        // update can arrive before something is listening for it.
        val initial = service.callNotNull("flux/Star", "membersOfStarredTeamsAndSubteams", json, false, meta) { response, _ -> parseStringList(response) }
        // Runs only after the initial value has been received, so if callNotNull throws, the
        // lifetime is never bound.
        id.bindFluxLifetime(service, lifetime)
        InitializedChannel(channel, initial)
    }

    // The interface's other names for the calls above.
    override suspend fun star(starKey: String, kind: StarredItemKind) = addStar(starKey, kind)

    /**
     * unstar goes to addUnstar, so both names end up as the same "addUnstar" request.
     */
    override suspend fun unstar(starKey: String, kind: StarredItemKind) = addUnstar(starKey, kind)

    override suspend fun getProjects(): List<Ref<PR_Project>> = starredProjects()

    override suspend fun getTeams(): List<Ref<TD_Team>> = starredTeams()

    override suspend fun getMemberProfiles(): List<Ref<TD_MemberProfile>> = starredMembers()

    /**
     * These id getters have no method of their own and reuse starredIds with the server method
     * name.
     */
    override suspend fun getStarredDocumentIds(): List<String> = starredIds("starredDocuments")

    override suspend fun getStarredIssueIds(): List<String> = starredIds("starredIssues")

    override suspend fun getStarredPackageIds(): List<String> = starredIds("starredPackages")

    override suspend fun getStarredRecordIds(): List<String> = starredIds("starredRecords")

    override suspend fun getStarredChannelIds(): List<String> = starredIds("starredChannels")

    /**
     * Repeats the channel sequence of membersOfStarredTeamsAndSubteams for "starredChannels": open
     * the channel, fetch the initial list, then bind the lifetime.
     */
    override suspend fun getStarredChannel(lifetime: LifetimeSource): InitializedChannel<List<String>, List<String>> = decorator.decorate {
        val json = JsonObjectWrapper(ObjectNode(JsonNodeFactory.instance))
        // The flux id uses the same "Star::<method>/<nextId>" form as the other channel method.
        val id = FluxId<List<String>>("Star::starredChannels/${service.nextId()}")
        val channel = id.openFluxChannel(service, lifetime) { packet ->
            ParseResult(parseStringList(packet.json), createCallContext(service), null)
        }
        val initial = service.callNotNull("flux/Star", "starredChannels", json, false, PacketMeta(id.fluxId, 1)) { response, _ -> parseStringList(response) }
        id.bindFluxLifetime(service, lifetime)
        InitializedChannel(channel, initial)
    }

    /**
     * Shared path for the id queries: an empty body sent to the given method on "Star", with the
     * reply read as a string list.
     */
    private suspend fun starredIds(method: String): List<String> = decorator.decorate {
        val json = JsonObjectWrapper(ObjectNode(JsonNodeFactory.instance))
        service.callNotNull("Star", method, json, true) { response, _ -> parseStringList(response) }
    }
}

/** Reads a reply that is an array of strings. */
internal fun parseStringList(json: JsonElement): List<String> =
    (json as JsonArray).elements().map { it.asValue().asText() }
