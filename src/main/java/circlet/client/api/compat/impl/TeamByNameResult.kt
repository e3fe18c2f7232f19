/*
 * Sends a TeamDirectory "teamByName" request whose only field is the team name under "name", and
 * returns whatever parseTeamByName builds.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TeamDirectoryCompatProxy.teamByNameResult(name: String): Any? {

    val factory = CommonHelpers.newNodeFactory(Unit, 0)
    val node = ObjectNode(factory)
    val wrapper: JsonObjectWrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, factory, objectMapper), "name", name, node)

    // The parsed value comes back as Any?, and teamByName narrows it to a Ref.
    return ApiService.callWithParserDefaults(service, "TeamDirectory", "teamByName", wrapper, ::parseTeamByName)
}
