/*
 * Sends a TeamDirectory "teamById" request whose only field is the team id under "id", and returns
 * whatever parseTeamById builds.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.teamByIdResult(teamId: String): Any? {

    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "id", teamId, node)

    // The parsed value comes back as Any?, and teamById narrows it to a Ref.
    return ApiService.callWithParserDefaults(service, "TeamDirectory", "teamById", wrapper, ::parseTeamById)
}
