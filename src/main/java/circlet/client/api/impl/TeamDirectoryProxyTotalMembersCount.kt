/*
 * Asks the TeamDirectory service for its total member count with an empty JSON request. The reply
 * is read as a plain integer by totalMembersCountResultParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asInt
import runtime.json.asValue

internal suspend fun TeamDirectoryProxy.totalMembersCount(): Int {
    val result = service.execute {
        // the request carries no parameters
        val req = JsonObjectWrapper(ObjectNode(CommonHelpers.newNodeFactory(Unit, 0)))
        service.callWithParserDefaults("TeamDirectory", "totalMembersCount", req, ::totalMembersCountResultParser)
    }
    return result
}

/**
 * Reads the response element as a single value and converts it to Int, so a reply of 42 returns
 * 42.
 */
internal fun totalMembersCountResultParser(result: JsonElement, ctx: CallContext): Int {
    return result.asValue().asInt()
}
