/*
 * Converts a JSON array into a Kotlin list for five element types, visiting elements by index so
 * the list keeps the array's order and length. Identifier types use their own parse functions,
 * attachments and board fields go through the serialization registry, and nullable board
 * identifiers are chosen by their className field.
 */
package circlet.planning.api.impl

import circlet.client.api.AttachmentIn
import circlet.planning.BacklogIdentifier
import circlet.planning.BoardIdentifier
import circlet.planning.BoardIssueInputField
import circlet.planning.ChecklistIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.getElement
import runtime.json.objectMapper
import runtime.json.toStringUnquoted

@OptIn(ExperimentalStdlibApi::class)
suspend fun parse_List_BacklogIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<BacklogIdentifier> = objectMapper.run {
    val resultList = mutableListOf<BacklogIdentifier>()
    for (i in arrayNode.indices) {
        val it = arrayNode[i]
        resultList.add(it.parse_BacklogIdentifier())
    }
    resultList
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun parse_List_ChecklistIdentifier(arrayNode: ArrayNode, callContext: CallContext): List<ChecklistIdentifier> = objectMapper.run {
    val resultList = mutableListOf<ChecklistIdentifier>()
    for (i in arrayNode.indices) {
        val it = arrayNode[i]
        resultList.add(it.parse_ChecklistIdentifier())
    }
    resultList
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun parse_List_AttachmentIn(arrayNode: ArrayNode, callContext: CallContext): List<AttachmentIn> = objectMapper.run {
    val resultList = mutableListOf<AttachmentIn>()
    for (i in arrayNode.indices) {
        val it = arrayNode[i]
        // Each element must be a JSON object or this cast throws; the registry decides which
        // concrete class to build, and the result is then cast to AttachmentIn.
        resultList.add(callContext.registry.deserializeWithRegistry(it as JsonObject, callContext) as AttachmentIn )
    }
    resultList
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun parse_List_BoardIssueInputField(arrayNode: ArrayNode, callContext: CallContext): List<BoardIssueInputField> = objectMapper.run {
    val resultList = mutableListOf<BoardIssueInputField>()
    for (i in arrayNode.indices) {
        val it = arrayNode[i]
        // Same registry path as attachments, but an object the registry resolves to another type
        // fails the cast to BoardIssueInputField.
        resultList.add(callContext.registry.deserializeWithRegistry(it as JsonObject, callContext) as BoardIssueInputField )
    }
    resultList
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun parse_List_BoardIdentifierNullable(arrayNode: ArrayNode, callContext: CallContext): List<BoardIdentifier?> = objectMapper.run {
    val resultList = mutableListOf<BoardIdentifier?>()
    for (i in arrayNode.indices) {
        val it = arrayNode[i]
        // {"className":"Id","id":"42"} gives Id("42"); any other or absent className adds null,
        // and an "Id" element lacking id throws at the non-null assertion.
        resultList.add(((it as JsonObject).getElement("className") as JsonValue?)?.toStringUnquoted() .let { cn ->
            when(cn) {
                "Id" -> BoardIdentifier.Id(((it.getElement("id")!! as JsonValue).toStringUnquoted()))
                else -> null
            }
        })
    }
    resultList
}
