/*
 * Asks the TeamDirectory service for the total member count of one team. It first checks the
 * TeamImprovements API flag against the proxy's service, then sends a JSON object that holds only
 * teamId.
 */
package circlet.client.api.impl

import circlet.client.api.TeamDirectory
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TotalMembersCountResult(private val proxy: TeamDirectoryProxy, private val teamId: String) {

    suspend operator fun invoke(): Any? {
        // The flag check comes first, so the request body is built and sent only after
        // requireApiFlag returns.
        requireApiFlag(TeamDirectory.Flags.TeamImprovements, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // The builder context is used once and not kept: putString writes teamId into node, and
        // the wrapper below carries that node.
        JsonBuilderContext(node, factory, objectMapper).putString("teamId", teamId)
        val wrapper = JsonObjectWrapper(node)
        // The result is whatever totalMembersCountResultParser makes of the response.
        return proxy.service.call(
            "TeamDirectory",
            "totalMembersCount",
            wrapper,
            true, null,
            ::totalMembersCountResultParser
        )
    }
}
