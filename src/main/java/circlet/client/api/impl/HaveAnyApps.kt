/*
 * Asks the Applications service, through the proxy's decorator, whether any apps exist. It sends
 * an empty JSON object to the haveAnyApps method and reads the reply as a Boolean.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.haveAnyApps(): Boolean {
    val result = decorator.decorate {
        // Empty request body
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val jsonRequestWrapper = JsonObjectWrapper(node)
        // The parser lambda turns the reply element into the returned Boolean and ignores the call
        // context.
        service.callNotNull( "Applications", "haveAnyApps", jsonRequestWrapper, true
        ) { json: JsonElement, _: CallContext ->
            JsonRequestWrapper.getBooleanValue(json)
        }
    }
    return result
}
