/*
 * Turns a membership query into a JSON object, sends it as the "memberships" call of the
 * "Memberships" service and parses the reply into a batch of TeamMembership with parseMemberships.
 * Nullable arguments become fields only when they are non-null. The three plain Boolean flags are
 * always written. List arguments become JSON arrays: callee.serialize fills an object for each
 * identifier and each profile, while teams and roles are stored as plain strings. batchInfo is
 * always present, even when no batch is given.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TeamMembership
import circlet.client.api.TeamMembershipIdentifier
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toJsonValue
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper

internal suspend fun MembershipsProxy.membershipsResult(
    identifiers: List<TeamMembershipIdentifier>?,
    profiles: List<ProfileIdentifier>?,
    teams: List<String>?,
    directTeams: Boolean,
    roles: List<String>?,
    directRoles: Boolean,
    since: KotlinXDateTime?,
    till: KotlinXDateTime?,
    requiresApproval: Boolean?,
    withArchived: Boolean,
    batchInfo: BatchInfo?
): Batch<TeamMembership> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    // batchInfo is always sent; it stays an empty object when none is given
    val batchInfoValue = context.field("batchInfo")
    val batchInfoNode = ObjectNode(batchInfoValue.factory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
    if (batchInfo != null) {
        callee.serialize(batchInfo, batchInfoContext)
    }
    batchInfoValue.setter.invoke(batchInfoNode)
    if (identifiers != null) {
        // The array is attached to the request before it is filled, so an empty list still sends
        // an empty array, e.g. identifiers = emptyList() yields "identifiers": [].
        val identifiersNode = ArrayNode(context.factory)
        context.node.set<JsonNode>("identifiers", identifiersNode)
        val identifiersContext = JsonArrayBuilderContext(identifiersNode, context.factory, context.mapper)
        for (identifier in identifiers) {
            // Each identifier gets its own ObjectNode. callee.serialize fills it, and then the
            // value builder's setter hands it to the array.
            val itemValue = identifiersContext.valueBuilder()
            val itemNode = ObjectNode(itemValue.factory)
            val itemContext = JsonBuilderContext(itemNode, itemValue.factory, itemValue.mapper)
            callee.serialize(identifier, itemContext)
            itemValue.setter.invoke(itemNode)
        }
    }
    if (profiles != null) {
        val profilesNode = ArrayNode(context.factory)
        context.node.set<JsonNode>("profiles", profilesNode)
        val profilesContext = JsonArrayBuilderContext(profilesNode, context.factory, context.mapper)
        for (profile in profiles) {
            // Profiles are serialized one object per element in the same way as identifiers.
            val itemValue = profilesContext.valueBuilder()
            val itemNode = ObjectNode(itemValue.factory)
            val itemContext = JsonBuilderContext(itemNode, itemValue.factory, itemValue.mapper)
            callee.serialize(profile, itemContext)
            itemValue.setter.invoke(itemNode)
        }
    }
    if (teams != null) {
        val teamsNode = ArrayNode(context.factory)
        context.node.set<JsonNode>("teams", teamsNode)
        val teamsContext = JsonArrayBuilderContext(teamsNode, context.factory, context.mapper)
        for (team in teams) {
            // Team strings are added as given, with no check for duplicates or empty strings.
            teamsContext.addString(team)
        }
    }
    // directTeams is written even when false, unlike the nullable requiresApproval, which is left
    // out when null.
    context.bool(directTeams, "directTeams")
    if (roles != null) {
        val rolesNode = ArrayNode(context.factory)
        context.node.set<JsonNode>("roles", rolesNode)
        val rolesContext = JsonArrayBuilderContext(rolesNode, context.factory, context.mapper)
        for (role in roles) {
            rolesContext.addString(role)
        }
    }
    context.bool(directRoles, "directRoles")
    if (since != null) {
        // since and till are converted with toJsonValue and each is omitted when null, so a range
        // open at one end sends only the other bound.
        context.putValue("since", toJsonValue(since))
    }
    if (till != null) {
        context.putValue("till", toJsonValue(till))
    }
    if (requiresApproval != null) {
        context.bool(requiresApproval, "requiresApproval")
    }
    context.bool(withArchived, "withArchived")
    val callBuilder = JsonObjectWrapper(node)
    // callNotNull sends the built object, and the lambda parses the reply into the result batch.
    return callee.callNotNull(
        "Memberships",
        "memberships",
        callBuilder,
        true, null,
        { it, m -> parseMemberships(it, m) }
    )
}
