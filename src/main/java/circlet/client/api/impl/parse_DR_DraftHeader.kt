/*
 * Decodes a document draft header. The timestamps modified, publishedAt and resolvedAt go through
 * parseKDateTime. Principals, publication details, the container and the body are deserialized by
 * the registry under their class names. The creator profile and the folder are resolved as
 * references with deserializeRef, each given a lambda that deserializes the element in full.
 * bodyType is looked up by enum name.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.CPrincipal
import circlet.client.api.DR_DraftHeader
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentFolder
import circlet.client.api.PublicationDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Only id, title, createdBy, modified and isPublished are required. Every other key may be absent
 * and then gives null. createdByProfile is an optional TD_MemberProfile reference, while createdBy
 * is a required CPrincipal read from a separate key.
 */
suspend fun parse_DR_DraftHeader(reader: JsonElement, context: CallContext): DR_DraftHeader {
    val json = reader as JsonObject
    // publication and scheduledPublication both decode as PublicationDetails. isPinned is a
    // nullable boolean, unlike the required isPublished. A bodyType name that DocumentBodyType
    // does not define makes enumValueOf throw IllegalArgumentException.
    return DR_DraftHeader(
        id = getElement("id", json)!!.asValue().asText2(),
        title = getElement("title", json)!!.asValue().asText2(),
        createdByProfile = getElement("createdByProfile", json)?.let { context.registry.deserializeRef<TD_MemberProfile>(it, context) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!! },
        createdBy = getElement("createdBy", json)!!.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        modified = getElement("modified", json)!!.let { parseKDateTime(it) },
        publishedAt = getElement("publishedAt", json)?.let { parseKDateTime(it) },
        publishedBy = getElement("publishedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        isPublished = getElement("isPublished", json)!!.asValue().asBoolean(),
        publication = getElement("publication", json)?.let { context.registry.deserialize<PublicationDetails>(it.asObject(), context, "PublicationDetails")!! },
        scheduledPublication = getElement("scheduledPublication", json)?.let { context.registry.deserialize<PublicationDetails>(it.asObject(), context, "PublicationDetails")!! },
        isPinned = getElement("isPinned", json)?.let { it.asValue().asBoolean() },
        resolvedBy = getElement("resolvedBy", json)?.let { context.registry.deserialize<CPrincipal>(it.asObject(), context, "CPrincipal")!! },
        resolvedAt = getElement("resolvedAt", json)?.let { parseKDateTime(it) },
        folder = getElement("folder", json)?.let { context.registry.deserializeRef<DocumentFolder>(it, context) { el, c -> c.registry.deserialize<DocumentFolder>(el.asObject(), c, "DocumentFolder")!! }!! },
        container = getElement("container", json)?.let { context.registry.deserialize<DocumentContainerInfo>(it.asObject(), context, "DocumentContainerInfo")!! },
        bodyType = getElement("bodyType", json)?.let { enumValueOf<DocumentBodyType>(it.asValue().asText2()) },
        body = getElement("body", json)?.let { context.registry.deserialize<DocumentBodyInfo>(it.asObject(), context, "DocumentBodyInfo")!! }
    )
}
