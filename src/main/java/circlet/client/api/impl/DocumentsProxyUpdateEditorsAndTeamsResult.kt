/*
 * Builds the body for the Documents updateEditorsAndTeams call and sends it without a reply
 * parser. Each of the four id lists becomes a JSON array of the same name only when the list is
 * non-null. silent is written only when it is non-null too, so an all-null call sends just
 * documentId.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun updateEditorsAndTeamsResult(
    proxy: DocumentsProxy,
    documentId: String?,
    addEditorIds: List<String>?,
    addTeamIds: List<String>?,
    removeEditorIds: List<String>?,
    removeTeamIds: List<String>?,
    silent: Boolean?
) {
    val factoryUpdateEditorsAndTeams = JsonNodeFactory(false)
    val objectNodeUpdateEditorsAndTeams = ObjectNode(factoryUpdateEditorsAndTeams)
    val contextUpdateEditorsAndTeams = JsonBuilderContext(objectNodeUpdateEditorsAndTeams, factoryUpdateEditorsAndTeams, objectMapper)
    contextUpdateEditorsAndTeams.putString("documentId", documentId)
    // The mapper, node and factory are read once, so all four array blocks share them.
    val mapper = contextUpdateEditorsAndTeams.mapper
    val node = contextUpdateEditorsAndTeams.node
    val fieldNodeFactory = contextUpdateEditorsAndTeams.factory
    // For example, ["a","b"] gives "addEditorIds": ["a","b"]. An empty list gives [], and null
    // adds no key.
    addEditorIds?.let {
        val arrayNode = ArrayNode(fieldNodeFactory)
        // The array is attached before it is filled. Jackson keeps the node reference, so the
        // values added afterwards still reach the body.
        node.replace("addEditorIds", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, fieldNodeFactory, mapper)
        for (s in it) {
            arrayContext.addValue(s)
        }
    }
    addTeamIds?.let {
        val arrayNode = ArrayNode(fieldNodeFactory)
        node.replace("addTeamIds", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, fieldNodeFactory, mapper)
        for (s in it) {
            arrayContext.addValue(s)
        }
    }
    removeEditorIds?.let {
        val arrayNode = ArrayNode(fieldNodeFactory)
        node.replace("removeEditorIds", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, fieldNodeFactory, mapper)
        for (s in it) {
            arrayContext.addValue(s)
        }
    }
    removeTeamIds?.let {
        val arrayNode = ArrayNode(fieldNodeFactory)
        node.replace("removeTeamIds", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, fieldNodeFactory, mapper)
        for (s in it) {
            arrayContext.addValue(s)
        }
    }
    // Unlike updateDocumentAccessResult, a null silent omits the key rather than sending false.
    silent?.let { contextUpdateEditorsAndTeams.putBoolean("silent", it) }
    proxy.service.call("Documents", "updateEditorsAndTeams", JsonObjectWrapper(objectNodeUpdateEditorsAndTeams), true)
}
