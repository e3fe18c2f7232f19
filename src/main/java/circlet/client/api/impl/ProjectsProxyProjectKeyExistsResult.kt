/*
 * Sends the Projects projectKeyExists call with a flat JSON body that holds projectKey as a string
 * field and active as a boolean field, and decodes the non-null reply with
 * projectKeyExistsResultParser.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class ProjectsProxyProjectKeyExistsResult(
    private val proxy: ProjectsProxy,
    private val projectKey: String,
    private val active: Boolean
) {
    public suspend operator fun invoke(): Any? {
        // node factory for the request body
        val requestBuilder = CommonHelpers.newNodeFactory(Unit, 0)
        val objectNode = ObjectNode(requestBuilder)
        val obj1 = JsonBuilderContext(objectNode, requestBuilder, objectMapper)
        obj1.addStringField("projectKey", projectKey)
        // This call both adds the active field and wraps the root for sending, so projectKey has
        // to be written to obj1 before it.
        val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(active, obj1, "active", objectNode)
        val apiService = proxy.apiService
        return apiService.callNotNull("Projects", "projectKeyExists", wrapper, true, null, ::projectKeyExistsResultParser)
    }
}
