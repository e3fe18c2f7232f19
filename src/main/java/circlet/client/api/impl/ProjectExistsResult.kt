/*
 * Posts a body that holds only the project identifier to the Projects service's projectExists
 * method. projectExistsResultParser reads the reply back as a Boolean.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun ProjectsProxy.projectExistsResult(identifier: circlet.client.api.ProjectIdentifier?): kotlin.Boolean {
    val nodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
    val objectNode = ObjectNode(nodeFactory)
    val jsonBuilderContext = JsonBuilderContext(objectNode, nodeFactory, objectMapper)
    // A null identifier still sends a project field, just with nothing converted into it.
    jsonBuilderContext.field("project") {
        addObject {
            if(identifier != null) {
                projectIdentifierToJson(identifier, it, apiService.serializationRegistry)
            }
        }
    }
    return apiService.call("Projects", "projectExists", JsonObjectWrapper(objectNode), true, null, ::projectExistsResultParser)
}
