package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardRecord
import circlet.client.api.impl.parseRefList
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the request body {"project": {...}} and calls Boards.starredBoards; the result is
 * the refs of the starred boards, read as BoardsProxy reads them.
 */
internal suspend fun BoardsProxy.starredBoardsResult(project: ProjectIdentifier?): Any? {
    val factory = JsonNodeFactory(false)
    val _ObjectNode = ObjectNode(factory)
    val _JsonBuilderContext = JsonBuilderContext(_ObjectNode, factory, objectMapper)
    val _JsonBuilderContext_withField = _JsonBuilderContext.withField("project")
    val _ChildNode = ObjectNode(_JsonBuilderContext_withField.factory)
    val _JsonBuilderContext_1 = JsonBuilderContext(_ChildNode, _JsonBuilderContext_withField.factory, _JsonBuilderContext_withField.mapper)
    // A null project still sends "project" as an empty object rather than omitting the field.
    if (project != null) {
        writeProjectIdentifier(project, _JsonBuilderContext_1, service.serializationRegistry)
    }

    // attach the nested object as the "project" field
    _JsonBuilderContext_withField.addObjectChild(_ChildNode)

    val _adaptorLambdaInvoke_1 = JsonObjectWrapper(_ObjectNode)
    // The call goes through callNotNullDefaults, and the reply is read as a list of board
    // refs.
    val result = service.callNotNullDefaults("Boards", "starredBoards", _adaptorLambdaInvoke_1, true) { element, context ->
        parseRefList<BoardRecord>(element, context, "BoardRecord")
    }

    return result
}
