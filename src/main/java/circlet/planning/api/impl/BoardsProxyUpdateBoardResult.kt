/*
 * Builds the JSON body for Boards.updateBoard from the nine arguments and sends it with
 * callDefaults, returning nothing. Fields go into one root object in a fixed order. The board,
 * description and swimlaneKey fields are always present as nested objects, and each is empty when
 * its argument is null. The name, columns, issueFields, memberOwners, teamOwners and backlogType
 * fields are left out entirely when null. Writers such as writeBoardIdentifier, writeOptionString,
 * writeBoardColumns and writeBacklogType fill the nested objects, and issueFields items go through
 * the service's serialization registry.
 */
package circlet.planning.api.impl

import circlet.planning.BacklogTypeIn
import circlet.planning.BoardColumns
import circlet.planning.BoardIdentifier
import circlet.planning.BoardIssueInputField
import circlet.planning.Boards
import circlet.platform.api.KOption
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.updateBoardResult(name: String?, columns: BoardColumns?, issueFields: List<BoardIssueInputField>?, memberOwners: List<String>?, teamOwners: List<String>?, backlogType: BacklogTypeIn?, boardIdentifier: BoardIdentifier?, description: KOption<String>?, swimlaneKey: KOption<String>?): Unit {
    // field serializers for top level method
    val factory = JsonNodeFactory(false)
    val _ObjectNode_1 = ObjectNode(factory)
    val _JsonBuilderContext_1 = JsonBuilderContext(_ObjectNode_1, factory, objectMapper)

    // field serializer :: board
    val _JsonBuilderContext_withField_1 = _JsonBuilderContext_1.withField("board")
    val _ChildNode_1 = ObjectNode(_JsonBuilderContext_withField_1.factory)
    val _JsonBuilderContext_1_1 = JsonBuilderContext(_ChildNode_1, _JsonBuilderContext_withField_1.factory, _JsonBuilderContext_withField_1.mapper)
    // With a null boardIdentifier the body still carries an empty "board" object, because the
    // child is attached below regardless.
    if (boardIdentifier != null) {
        writeBoardIdentifier(boardIdentifier, _JsonBuilderContext_1_1, service.serializationRegistry)
    }
    _JsonBuilderContext_withField_1.addObjectChild(_ChildNode_1)

    // field serializer :: name
    if (name != null) {
        // This is a plain string field, and it is absent from the body when name is null.
        _JsonBuilderContext_1.addStringField("name", name)
    }

    // field serializer :: description
    val _JsonBuilderContext_withField_2 = _JsonBuilderContext_1.withField("description")
    val _ChildNode_2 = ObjectNode(_JsonBuilderContext_withField_2.factory)
    val _JsonBuilderContext_1_2 = JsonBuilderContext(_ChildNode_2, _JsonBuilderContext_withField_2.factory, _JsonBuilderContext_withField_2.mapper)
    // writeOptionString writes the KOption itself; only a null KOption leaves this nested object
    // empty.
    if (description != null) {
        writeOptionString(description, _JsonBuilderContext_1_2, service.serializationRegistry)
    }
    _JsonBuilderContext_withField_2.addObjectChild(_ChildNode_2)

    // field serializer :: swimlaneKey
    val _JsonBuilderContext_withField_3 = _JsonBuilderContext_1.withField("swimlaneKey")
    val _ChildNode_3 = ObjectNode(_JsonBuilderContext_withField_3.factory)
    val _JsonBuilderContext_1_3 = JsonBuilderContext(_ChildNode_3, _JsonBuilderContext_withField_3.factory, _JsonBuilderContext_withField_3.mapper)
    // This follows the description pattern but uses its own child node and context, so the two
    // objects never share a node.
    if (swimlaneKey != null) {
        writeOptionString(swimlaneKey, _JsonBuilderContext_1_3, service.serializationRegistry)
    }
    _JsonBuilderContext_withField_3.addObjectChild(_ChildNode_3)

    // field serializer :: columns
    if (columns != null) {
        val _JsonBuilderContext_withField_4 = _JsonBuilderContext_1.withField("columns")
        val _ChildNode_4 = ObjectNode(_JsonBuilderContext_withField_4.factory)
        writeBoardColumns(columns, JsonBuilderContext(_ChildNode_4, _JsonBuilderContext_withField_4.factory, _JsonBuilderContext_withField_4.mapper), service.serializationRegistry)
        _JsonBuilderContext_withField_4.addObjectChild(_ChildNode_4)
    }

    // field serializer :: issueFields
    if (issueFields != null) {
        // putArray adds the array to the root right away, and the loop then appends one element
        // per item through its own context.
        val _ArrayNode_5 = _JsonBuilderContext_1.node.putArray("issueFields")
        val _JsonArrayBuilderContext_5 = JsonArrayBuilderContext(_ArrayNode_5, _JsonBuilderContext_1.factory, _JsonBuilderContext_1.mapper)
        for (item_5 in issueFields) {
            val _JsonArrayBuilderContext_item = _JsonArrayBuilderContext_5.newElement()
            val _ChildNode_5 = ObjectNode(_JsonArrayBuilderContext_item.factory)
            val _typeAdaptorLambdaInvoke_5 = JsonBuilderContext(_ChildNode_5, _JsonArrayBuilderContext_item.factory, _JsonArrayBuilderContext_item.mapper)
            // subtype name first, then the fields of that subtype
            _typeAdaptorLambdaInvoke_5.addStringField("className", item_5::class.simpleName!!)
            // The registry chooses the serializer from the runtime class, so each element carries
            // the fields of its concrete subtype.
            service.serializationRegistry.serialize(item_5, item_5::class, _typeAdaptorLambdaInvoke_5)
            _JsonArrayBuilderContext_item.addObjectChild(_ChildNode_5)
        }
    }

    // field serializer :: memberOwners
    if (memberOwners != null) {
        // An empty list still yields an empty "memberOwners" array, while null leaves the key out.
        val _ArrayNode_6 = _JsonBuilderContext_1.node.putArray("memberOwners")
        val _JsonArrayBuilderContext_6 = JsonArrayBuilderContext(_ArrayNode_6, _JsonBuilderContext_1.factory, _JsonBuilderContext_1.mapper)
        for (item_6 in memberOwners) {
            _JsonArrayBuilderContext_6.addString(item_6)
        }
    }

    // field serializer :: teamOwners
    if (teamOwners != null) {
        // teamOwners follows the same rule: an empty list gives an empty array and null omits the
        // key.
        val _ArrayNode_7 = _JsonBuilderContext_1.node.putArray("teamOwners")
        val _JsonArrayBuilderContext_7 = JsonArrayBuilderContext(_ArrayNode_7, _JsonBuilderContext_1.factory, _JsonBuilderContext_1.mapper)
        for (item_7 in teamOwners) {
            _JsonArrayBuilderContext_7.addString(item_7)
        }
    }

    // field serializer :: backlogType
    if (backlogType != null) {
        // The Backlog flag is checked only when backlogType is given, and before anything for it
        // is written, so a call with a null backlogType never touches the flag.
        requireApiFlag(Boards.Flags.Backlog, service)
        val _JsonBuilderContext_withField_9 = _JsonBuilderContext_1.withField("backlogType")
        val _ChildNode_9 = ObjectNode(_JsonBuilderContext_withField_9.factory)
        val _JsonBuilderContext_1_9 = JsonBuilderContext(_ChildNode_9, _JsonBuilderContext_withField_9.factory, _JsonBuilderContext_withField_9.mapper)
        writeBacklogType(backlogType, _JsonBuilderContext_1_9, service.serializationRegistry)
        _JsonBuilderContext_withField_9.addObjectChild(_ChildNode_9)
    }

    val _adaptorLambdaInvoke = JsonObjectWrapper(_ObjectNode_1)
    // No reply parser is passed and nothing is returned, unlike the starred-board calls that use
    // callNotNullDefaults.
    service.callDefaults("Boards", "updateBoard", _adaptorLambdaInvoke, true)
}
