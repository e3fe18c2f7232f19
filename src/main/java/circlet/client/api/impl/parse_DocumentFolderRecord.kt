/*
 * Decodes a DocumentFolderRecord from JSON. Scalars are read with asText2 and asBoolean,
 * timestamps with parseKDateTime, and draft headers through parse_DR_DraftHeader. Parent,
 * subfolders and owner go through registry.deserializeRef, each with a lambda that deserializes
 * the element as a full object under its type name. The parent and each subfolder use the same
 * DocumentFolderRecord type name, so nested folders reach this record type again through the
 * registry.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.CPrincipal
import circlet.client.api.DR_DraftHeader
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.TD_MemberProfile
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

/**
 * Required keys are id, isArchived, name, subfolders, documents, owner, alias, created, updated
 * and arenaId. Only parent, createdBy, updatedBy and parentId may be absent, and those then come
 * out null.
 */
suspend fun parse_DocumentFolderRecord(reader: JsonElement, context: CallContext): DocumentFolderRecord {
    val json = reader as JsonObject
    // Fields are evaluated top to bottom, so the first required key for which getElement returns
    // null throws its NullPointerException and later keys are not read. Empty subfolders or
    // documents arrays give empty lists.
    return DocumentFolderRecord(
        id = getElement("id", json)!!.asValue().asText2(),
        isArchived = getElement("isArchived", json)!!.asValue().asBoolean(),
        name = getElement("name", json)!!.asValue().asText2(),
        parent = getElement("parent", json)?.let { context.registry.deserializeRef<DocumentFolderRecord>(it, context) { el, c -> c.registry.deserialize<DocumentFolderRecord>(el.asObject(), c, "DocumentFolderRecord")!! }!! },
        subfolders = getElement("subfolders", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<DocumentFolderRecord>(it, context) { el, c -> c.registry.deserialize<DocumentFolderRecord>(el.asObject(), c, "DocumentFolderRecord")!! }!! } },
        documents = getElement("documents", json)!!.let { (it as JsonArray).elements().map { parse_DR_DraftHeader(it, context) } },
        owner = getElement("owner", json)!!.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        alias = getElement("alias", json)!!.asValue().asText2(),
        created = getElement("created", json)!!.let { parseKDateTime(it) },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        updated = getElement("updated", json)!!.let { parseKDateTime(it) },
        updatedBy = getElement("updatedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        parentId = getElement("parentId", json)?.let { it.asValue().asText2() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
