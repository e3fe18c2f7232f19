/*
 * Builds a body with one "project" field holding a nested object, which writeProjectIdentifier
 * fills when a project is given. It then calls Boards.starredBoardsWidgets through
 * callNotNullDefaults and parses the reply as a list of BoardRecord refs.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardRecord
import circlet.client.api.impl.parseRefList
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.starredBoardsWidgetsResult(project: ProjectIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val _ObjectNode = ObjectNode(factory)
    val _JsonBuilderContext = JsonBuilderContext(_ObjectNode, factory, objectMapper)
    val _JsonBuilderContext_withField = _JsonBuilderContext.withField("project")
    val _ChildNode = ObjectNode(_JsonBuilderContext_withField.factory)
    val _JsonBuilderContext_1 = JsonBuilderContext(_ChildNode, _JsonBuilderContext_withField.factory, _JsonBuilderContext_withField.mapper)
    // With a null project the "project" field is still attached, as an empty object.
    if (project != null) {
        writeProjectIdentifier(project, _JsonBuilderContext_1, service.serializationRegistry)
    }

    // attach the nested object as the "project" field
    _JsonBuilderContext_withField.addObjectChild(_ChildNode)

    val _adaptorLambdaInvoke_1 = JsonObjectWrapper(_ObjectNode)
    // Each element of the reply is read as a BoardRecord ref by parseRefList.
    val result = service.callNotNullDefaults("Boards", "starredBoardsWidgets", _adaptorLambdaInvoke_1, true) { element, context ->
        parseRefList<BoardRecord>(element, context, "BoardRecord")
    }

    return result
}
