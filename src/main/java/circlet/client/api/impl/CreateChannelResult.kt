/*
 * Sends the M2 createChannel call with a name, a description and a private flag, and returns the
 * channel ref parsed from the reply. The two strings go onto the root object through putString.
 * The flag is added last, by the same call that wraps the root into the request body.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.createChannelResult(
    name: String?,
    description: String?,
    private: Boolean
): Ref<M2ChannelRecord>? {
    val nodeFactory = JsonNodeFactory(false)
    val rootNode = ObjectNode(nodeFactory)
    val rootBuilder = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
    rootBuilder.putString("name", name)
    rootBuilder.putString("description", description)

    // Any field set on rootBuilder after this line would miss the body that this call has already
    // built.
    val requestBody = JsonRequestWrapper.addBooleanFieldAndWrap(private, rootBuilder, "private", rootNode)
    // callNotNullDefaults parses the response with createChannelParser into a channel ref.
    val result = this.apiService.callNotNull(
        "M2",
        "createChannel",
        requestBody,
        true, null,
        { element, context -> createChannelParser(element, context) })
    return result
}
