/*
 * Builds the JSON body for the M2 removeTeams call and sends it once through proxy.apiService. The
 * body holds a "channel" object and a "teams" array with one object per TeamIdentifier. Each team
 * object is written by serializeTeamIdentifier, using the same serialization registry as the
 * channel.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.td.TeamIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class M2ProxyRemoveTeamsResult(private val proxy: M2Proxy, private val channel: ChannelIdentifier?, private val teams: List<TeamIdentifier>) {

    suspend operator fun invoke() {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The "channel" object is written even when no channel is given
        val channelValue = context.field("channel")
        val channelNode = ObjectNode(channelValue.factory)
        val channelContext = JsonBuilderContext(channelNode, channelValue.factory, channelValue.mapper)
        if (channel != null) {
            serializeChannelIdentifier(channel, channelContext, proxy.apiService.serializationRegistry)
        }
        channelValue.sink(channelNode)
        val teamsFactory = context.factory
        val teamsNode = ArrayNode(teamsFactory)
        // The empty array is put into the body before it is filled. Jackson keeps nodes by
        // reference, so the elements added in the loop below still appear in the body that is
        // sent.
        context.node.replace("teams", teamsNode)
        val teamsContext = JsonArrayBuilderContext(teamsNode, teamsFactory, context.mapper)
        // Teams are written in list order, so a list of two teams gives a two-element array in the
        // same order. An empty list leaves "teams" as an empty array, which is still sent.
        for (team in teams) {
            val teamValue = teamsContext.newElement()
            val teamNode = ObjectNode(teamValue.factory)
            serializeTeamIdentifier(team, JsonBuilderContext(teamNode, teamValue.factory, teamValue.mapper), proxy.apiService.serializationRegistry)
            teamValue.sink(teamNode)
        }
        val wrapper = JsonObjectWrapper(node)
        val apiService = proxy.apiService
        apiService.call("M2", "removeTeams", wrapper, true)
    }
}
