/*
 * Sends the M2 "startPublicChannel" request. invoke builds a JSON parameter object with name and
 * description, then passes it to ApiService.callApiService together with
 * StartPublicChannelResultElement, whose invoke turns the response element into the value returned
 * here as Any?.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class StartPublicChannelResult(
    private val proxy: M2CompatProxy,
    private val name: String,
    private val description: String?
) {
    public suspend operator fun invoke(): Any? {
        val factory = ProfileHelpers.nodeFactory(Unit, 0)
        val params = ObjectNode(factory).let { objectNode ->
            val paramsContext = JsonBuilderContext(objectNode, factory, objectMapper)
            paramsContext.putValue("name", name)
            // This last expression is the result of let, so it becomes params, the object sent by
            // the call below.
            ProfileHelpers.objectWrapper(paramsContext, "description", description, objectNode)
        }
        return ApiService.callApiService(
            null,
            "M2",
            "startPublicChannel",
            params,
            true,
            StartPublicChannelResultElement()::invoke
        )
    }
}
