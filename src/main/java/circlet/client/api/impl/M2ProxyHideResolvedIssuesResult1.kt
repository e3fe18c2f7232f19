package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun M2Proxy.hideResolvedIssuesResult(hide: Boolean) {
    val factory = JsonNodeFactory(false)
    val rootNode = ObjectNode(factory)
    val jsonBuilderContext = JsonBuilderContext(rootNode, factory, objectMapper)
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(hide, jsonBuilderContext, "hide", rootNode)
    apiService.call("M2", "hideResolvedIssues", wrapper, true)
}
