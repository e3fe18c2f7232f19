/*
 * Deletes a hierarchical tag through the Issues deleteHierarchicalTag call, run inside the proxy's
 * decorator. The parameters form one root JSON object. It holds a nested "project" object, built
 * from the identifier and the service's serialization registry, plus "tagId" as a plain string.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend  fun IssuesProxy.`deleteHierarchicalTag`(
    `project`: ProjectIdentifier?,
    `tagId`: String
): Unit {
    decorator.decorate {
        
        val jsonNodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(jsonNodeFactory)
        val objRoot = JsonBuilderContext(rootNode, jsonNodeFactory, objectMapper)
        run {
            val valueBuilder = objRoot.field("project")
            val jsonNodeFactory = valueBuilder.nodeFactory
            val objNode = ObjectNode(jsonNodeFactory)
            val objRoot = JsonBuilderContext(objNode, jsonNodeFactory, valueBuilder.objectMapper)
            // A null project skips serialization, leaving the nested object empty, but it is still
            // sunk.
            project?.let { serializeProjectIdentifier(it, objRoot, service.serializationRegistry) }
            valueBuilder.sink(objNode)
        }
        // This is the outer root builder again, since the block's shadowing names end with the
        // block.
        objRoot.put("tagId", tagId)
        val __params = JsonObjectWrapper(rootNode)
        service.call("Issues", "deleteHierarchicalTag", __params, true)
        
    }
}
