/*
 * Builds the parameters for the Issues customFields call and returns whatever callNotNullDefaults
 * yields, with a fresh CustomFieldsItem as its last argument. invoke checks the CustomFields API
 * flag first. It then fills a root JSON object with a nested "project" object and a "typeKey"
 * string, and wraps that root for the call.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Issues
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

private class CustomFieldsResult(private val proxy: IssuesProxy, private val typeKey: String, private val projectIdentifier: ProjectIdentifier?) {
    suspend operator fun invoke(): Any {
        requireApiFlag(Issues.Flags.CustomFields, proxy.service)
        val jsonNodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(jsonNodeFactory)
        val objRoot = JsonBuilderContext(rootNode, jsonNodeFactory, objectMapper)
        // The inner jsonNodeFactory and objRoot shadow the outer ones only inside this block, so
        // afterwards objRoot is the root builder again. A null projectIdentifier leaves objNode
        // empty, but it is still sunk.
        run {
            val valueBuilder = objRoot.valueBuilder("project")
            val jsonNodeFactory = valueBuilder.nodeFactory
            val objNode = ObjectNode(jsonNodeFactory)
            val objRoot = JsonBuilderContext(objNode, jsonNodeFactory, valueBuilder.objectMapper)
            projectIdentifier?.addProjectIdentifier(objRoot, proxy.service.serializationRegistry)
            valueBuilder.sink(objNode)
        }
        objRoot.put("typeKey", typeKey)
        val wrapper = JsonObjectWrapper(rootNode)
        return proxy.service.callNotNullDefaults("Issues", "customFields", wrapper, true, CustomFieldsItem())
    }
}
