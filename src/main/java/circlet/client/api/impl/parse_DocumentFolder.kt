/*
 * Reads a DocumentFolder from JSON. Scalars are read straight from the object, created and updated
 * go through parseKDateTime, and container info and principals go through the registry by type
 * name. parentFolderRef and documentRef are references read with deserializeRef, whose lambda
 * deserializes the element as a DocumentFolder or Document object. The required keys are id,
 * archived, containerLinkId, order, revision, name, alias, created, updated, grantedRights and
 * arenaId.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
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

suspend fun parse_DocumentFolder(reader: JsonElement, context: CallContext): DocumentFolder {
    // A non-object input fails here with ClassCastException before any field is read.
    val json = reader as JsonObject
    // parentFolderRef and parentId are separate optional keys read independently, so the parser
    // does not make them agree. grantedRights must be present and becomes a list of asText2
    // strings, empty for []. order and revision are taken as integers with no range check.
    return DocumentFolder(
        id = getElement("id", json)!!.asValue().asText2(),
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        containerLinkId = getElement("containerLinkId", json)!!.asValue().asText2(),
        containerInfo = getElement("containerInfo", json)?.let { context.registry.deserialize<DocumentContainerInfo>(it.asObject(), context, "DocumentContainerInfo")!! },
        parentFolderRef = getElement("parentFolderRef", json)?.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! },
        order = getElement("order", json)!!.asValue().asInt(),
        revision = getElement("revision", json)!!.asValue().asInt(),
        name = getElement("name", json)!!.asValue().asText2(),
        starred = getElement("starred", json)?.let { it.asValue().asBoolean() },
        alias = getElement("alias", json)!!.asValue().asText2(),
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        updated = getElement("updated", json)!!.let { parseKDateTime(it) },
        updatedBy = getElement("updatedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        documentRef = getElement("documentRef", json)?.let { context.registry.deserializeRef<Document>(it, context) { el, c -> c.registry.deserialize<Document>(el.asObject(), c, "Document")!! }!! },
        grantedRights = getElement("grantedRights", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
