/*
 * Reads a Document from JSON. Scalar fields are taken directly, and nested objects go to the
 * registry by type name as DocumentContainerInfo, PublicationDetails, DocumentBodyInfo or
 * CPrincipal. folderRef and author are references read through deserializeRef with a lambda that
 * deserializes the element as an object of that type. archivedAt, created and modified go through
 * parseKDateTime. The required keys are id, containerLinkId, title, alias, shared, archived,
 * deleted, modified, grantedRights and arenaId; every other field stays null when absent.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.PublicationDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * grantedRights must be present but may be an empty array, which gives an empty list; each entry
 * is read with asText2, so ["a", "b"] becomes those two strings in order. bodyType is matched by
 * enum name and throws IllegalArgumentException for an unknown one.
 */
suspend fun parse_Document(reader: JsonElement, context: CallContext): Document {
    // A non-object input fails here with ClassCastException before any field is read.
    val json = reader as JsonObject
    // publicationDetails2 and publicationDetails are separate keys, each optional and both read as
    // PublicationDetails. The parser never falls back from one to the other, so each stays null
    // unless its own key is present.
    return Document(
        id = getElement("id", json)!!.asValue().asText2(),
        containerLinkId = getElement("containerLinkId", json)!!.asValue().asText2(),
        containerInfo = getElement("containerInfo", json)?.let { context.registry.deserialize<DocumentContainerInfo>(it.asObject(), context, "DocumentContainerInfo")!! },
        title = getElement("title", json)!!.asValue().asText2(),
        alias = getElement("alias", json)!!.asValue().asText2(),
        shared = getElement("shared", json)!!.asValue().asBoolean(),
        publicationDetails2 = getElement("publicationDetails2", json)?.let { context.registry.deserialize<PublicationDetails>(it.asObject(), context, "PublicationDetails")!! },
        publicationDetails = getElement("publicationDetails", json)?.let { context.registry.deserialize<PublicationDetails>(it.asObject(), context, "PublicationDetails")!! },
        folderRef = getElement("folderRef", json)?.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! },
        bodyType = getElement("bodyType", json)?.let { enumValueOf<DocumentBodyType>(it.asValue().asText2()) },
        bodyInfo = getElement("bodyInfo", json)?.let { context.registry.deserialize<DocumentBodyInfo>(it.asObject(), context, "DocumentBodyInfo")!! },
        archived = getElement("archived", json)!!.asValue().asBoolean(),
        deleted = getElement("deleted", json)!!.asValue().asBoolean(),
        archivedBy = getElement("archivedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        archivedAt = getElement("archivedAt", json)?.let { parseKDateTime(it) },
        author = getElement("author", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        createdBy = getElement("createdBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        created = getElement("created", json)?.let { parseKDateTime(it) },
        modifiedBy = getElement("modifiedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        modified = getElement("modified", json)!!.let { parseKDateTime(it) },
        grantedRights = getElement("grantedRights", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } },
        accessOrdinal = getElement("accessOrdinal", json)?.let { it.asValue().asInt() },
        isUsingEntityAttachments = getElement("isUsingEntityAttachments", json)?.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
