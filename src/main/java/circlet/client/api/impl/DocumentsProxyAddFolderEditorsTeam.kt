/*
 * Sends the Documents service's addFolderEditorsTeam call through the decorator, with the folder
 * id, team id and silent flag in one JSON object.
 */
package circlet.client.api.impl

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

suspend fun DocumentsProxy.addFolderEditorsTeam(
    folderId: String,
    teamId: String,
    silent: Boolean
): Unit = decorator.decorate {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, objectMapper)
    context.putString("folderId", folderId)
    context.putString("teamId", teamId)
    // In addBooleanField the value comes before the key name, unlike putString.
    context.addBooleanField(silent, "silent")
    service.call("Documents", "addFolderEditorsTeam", JsonObjectWrapper(node), true)
}
