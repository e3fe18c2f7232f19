/*
 * Decodes a DocumentFolderWithChildren. The folder, its subfolders and its documents are each
 * resolved through registry.deserializeRef with a lambda for the full object, while containerInfo
 * is deserialized directly as a DocumentContainerInfo. Subfolders are themselves
 * DocumentFolderWithChildren, so a nested tree is read level by level through the registry.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_DocumentFolderWithChildren(reader: JsonElement, context: CallContext): DocumentFolderWithChildren {
    // A reader that is not a JSON object fails this cast with a ClassCastException.
    val json = reader as JsonObject
    // Only parentId is optional here. Every other key, both arrays included, must be present, and
    // an empty array yields an empty list.
    return DocumentFolderWithChildren(
        id = getElement("id", json)!!.asValue().asText2(),
        isArchived = getElement("isArchived", json)!!.asValue().asBoolean(),
        folder = getElement("folder", json)!!.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! },
        containerLinkId = getElement("containerLinkId", json)!!.asValue().asText2(),
        containerInfo = getElement("containerInfo", json)!!.let { context.registry.deserialize<DocumentContainerInfo>(it.asObject(), context, "DocumentContainerInfo")!! },
        subfolders = getElement("subfolders", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<DocumentFolderWithChildren>(it, context) { el, c -> c.registry.deserialize<DocumentFolderWithChildren>(el.asObject(), c, "DocumentFolderWithChildren")!! }!! } },
        documents = getElement("documents", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! } },
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
