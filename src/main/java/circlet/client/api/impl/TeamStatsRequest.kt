/*
 * Builds the Teams getTeamStats request as an object with one teamIds array and sends it. The
 * parsed reply comes back through TeamStatsElementParser.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TeamStatsRequest(val proxy: TeamsProxy, val teamIds: List<String>?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val teamIdsBuilder = JsonBuilderContext(root, nodeFactory, objectMapper)
        val arrayFactory = teamIdsBuilder.factory
        val teamIdsNode = ArrayNode(arrayFactory)
        // The array is attached to the root before it is filled. Jackson keeps the same node, so
        // ids added later still appear in the body.
        teamIdsBuilder.sink.replace("teamIds", teamIdsNode)
        val teamIdsArray = JsonArrayBuilderContext(teamIdsNode, arrayFactory, teamIdsBuilder.mapper)
        // A null list throws here before any call is made. An empty list sends an empty array.
        teamIds!!.forEach {
            teamIdsArray.add(it)
        }
        val wrapper = JsonObjectWrapper(root)
        return proxy.service.callNotNull("Teams", "getTeamStats", wrapper, true, null, TeamStatsElementParser())
    }
}
