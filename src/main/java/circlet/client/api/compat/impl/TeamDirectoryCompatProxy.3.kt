package circlet.client.api.compat.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonMapper

/**
 * Builds JSON request bodies for TeamDirectory calls and decodes each reply with the matching
 * parse function.
 */
class TeamDirectoryCompatProxy(private val service: ApiService) {
    suspend fun memberLocations(
        profiles: Array<String>?,
        locations: Array<String>?,
        since: KotlinXDate?,
        till: KotlinXDate?,
        withArchived: Boolean,
        batchInfo: BatchInfo?
    ): Batch {
        // The request is built inside a suspend lambda that is invoked once at the end, so every
        // call builds a fresh body.
        val result = suspend {
            val factory = jsonMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, jsonMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.value("batchInfo")
            // The batchInfo node is built on its own and then attached through the setter, so the
            // key is always present even when no batch info is given.
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            batchInfo?.let { TODO() }
            batchInfoValue.setter(batchInfoNode)

            // A null list leaves out the "profiles" key entirely, while an empty array still sends
            // "profiles": [], so callers can tell "no filter" apart from "match nothing".
            if (profiles != null) {
                val profilesNode = ArrayNode(context.factory)
                // The array is attached before it is filled; Jackson keeps the node reference, so
                // the strings added below end up in the body.
                context.node.set<ArrayNode>("profiles", profilesNode)
                val profilesContext = JsonArrayBuilderContext(profilesNode, context.factory, context.mapper)
                for (profile in profiles) {
                    profilesContext.addString(profile)
                }
            }
            // Same rule as profiles: null leaves the key out, and an empty array sends [].
            if (locations != null) {
                val locationsNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("locations", locationsNode)
                val locationsContext = JsonArrayBuilderContext(locationsNode, context.factory, context.mapper)
                for (location in locations) {
                    locationsContext.addString(location)
                }
            }
            // Dates go out as ISO strings and are left out when null; putValue and putBoolean take
            // the value first and the name second.
            since?.let { context.putValue(it.toIsoString(), "since") }
            till?.let { context.putValue(it.toIsoString(), "till") }
            // The boolean is always sent, so false goes out explicitly and is never left out.
            context.putBoolean(withArchived, "withArchived")

            val wrapper = JsonObjectWrapper(node)
            // The trailing true flag is passed unchanged on every call in this class.
            service.call("TeamDirectory", "memberLocations", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMemberLocations(json, callContext)
            }
        }
        return result()
    }

    suspend fun membershipRequests(teamId: String?, direct: Boolean?, batchInfo: BatchInfo?): Batch {
        val result = suspend {
            val factory = jsonMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, jsonMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.value("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            batchInfo?.let { TODO() }
            batchInfoValue.setter(batchInfoNode)

            // Unlike the other put calls, putString takes the name first and the value second.
            teamId?.let { context.putString("teamId", it) }
            // A null direct leaves the key out, which differs from sending false.
            direct?.let { context.putBoolean(it, "direct") }

            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "membershipRequests", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMembershipRequests(json, callContext)
            }
        }
        return result()
    }

    suspend fun memberships(
        profiles: Array<String>?,
        teams: Array<String>?,
        directTeams: Boolean,
        roles: Array<String>?,
        directRoles: Boolean,
        since: KotlinXDate?,
        till: KotlinXDate?,
        state: String?,
        withArchived: Boolean,
        batchInfo: BatchInfo?
    ): Batch {
        val result = suspend {
            val factory = jsonMapper.nodeFactory
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, jsonMapper)

            // the batchInfo object is always sent, empty when no batch info is given
            val batchInfoValue = context.value("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoValue.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            batchInfo?.let { TODO() }
            batchInfoValue.setter(batchInfoNode)

            // Each list filter follows the same rule: null leaves the key out, and an empty array
            // sends [].
            if (profiles != null) {
                val profilesNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("profiles", profilesNode)
                val profilesContext = JsonArrayBuilderContext(profilesNode, context.factory, context.mapper)
                for (profile in profiles) {
                    profilesContext.addString(profile)
                }
            }
            if (teams != null) {
                val teamsNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("teams", teamsNode)
                val teamsContext = JsonArrayBuilderContext(teamsNode, context.factory, context.mapper)
                for (team in teams) {
                    teamsContext.addString(team)
                }
            }
            // directTeams and directRoles are plain booleans, so they are always present in the
            // body, even when the lists they relate to are left out.
            context.putBoolean(directTeams, "directTeams")
            if (roles != null) {
                val rolesNode = ArrayNode(context.factory)
                context.node.set<ArrayNode>("roles", rolesNode)
                val rolesContext = JsonArrayBuilderContext(rolesNode, context.factory, context.mapper)
                for (role in roles) {
                    rolesContext.addString(role)
                }
            }
            context.putBoolean(directRoles, "directRoles")
            since?.let { context.putValue(it.toIsoString(), "since") }
            till?.let { context.putValue(it.toIsoString(), "till") }
            // A null state leaves the key out, and the string is otherwise passed through
            // unchanged.
            state?.let { context.putString("state", it) }
            context.putBoolean(withArchived, "withArchived")

            val wrapper = JsonObjectWrapper(node)
            service.call("TeamDirectory", "memberships", wrapper, true) { json: JsonElement, callContext: CallContext ->
                parseMemberships(json, callContext)
            }
        }
        return result()
    }
}
