/*
 * Parses HTTP API DTO descriptions. Scalar fields are read as text or boolean, and field
 * descriptions and annotations are deserialized through the registry by type name. Links to other
 * DTOs (the parent, the implemented DTOs and the inheritors) go through deserializeRef. Those
 * links fall back to calling parse_HA_Dto itself, so a nested inline DTO is parsed by this same
 * function.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_Deprecation
import circlet.platform.api.httpApi.HA_Description
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Experimental
import circlet.platform.api.httpApi.HA_Field
import circlet.platform.api.httpApi.HierarchyRole
import circlet.platform.api.httpApi.HierarchyRole2
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * Reads an HA_Dto in the form serializeHA_Dto writes it; the references to other DTOs come as
 * full ids or inlined records.
 */
suspend fun parse_HA_Dto(reader: JsonElement, context: CallContext): HA_Dto {
    val json = reader as JsonObject
    // hierarchyRole and hierarchyRole2 must name constants of their enums, or valueOf throws
    // IllegalArgumentException. extends, description, deprecation, experimental, featureFlag and
    // onPremiseVersion may be absent and then stay null; featureFlag and onPremiseVersion use a
    // null-safe call chain instead of let. For "implements": [] the list is empty, while a missing
    // implements or inheritors key throws NullPointerException.
    return HA_Dto(
        id = getElement("id", json)!!.asValue().asText(),
        name = getElement("name", json)!!.asValue().asText(),
        fields = getElement("fields", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<HA_Field>(it.asObject(), context, "HA_Field")!! } },
        hierarchyRole = getElement("hierarchyRole", json)!!.let { HierarchyRole.valueOf(it.asValue().asText()) },
        hierarchyRole2 = getElement("hierarchyRole2", json)!!.let { HierarchyRole2.valueOf(it.asValue().asText()) },
        extends = getElement("extends", json)?.let { context.registry.deserializeRef<HA_Dto>(it, context) { el, c -> parse_HA_Dto(el, c) }!! },
        implements = getElement("implements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<HA_Dto>(it, context) { el, c -> parse_HA_Dto(el, c) }!! } },
        inheritors = getElement("inheritors", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<HA_Dto>(it, context) { el, c -> parse_HA_Dto(el, c) }!! } },
        description = getElement("description", json)?.let { context.registry.deserialize<HA_Description>(it.asObject(), context, "HA_Description")!! },
        deprecation = getElement("deprecation", json)?.let { context.registry.deserialize<HA_Deprecation>(it.asObject(), context, "HA_Deprecation")!! },
        experimental = getElement("experimental", json)?.let { context.registry.deserialize<HA_Experimental>(it.asObject(), context, "HA_Experimental")!! },
        record = getElement("record", json)!!.asValue().asBoolean(),
        featureFlag = getElement("featureFlag", json)?.asValue()?.asText(),
        onPremiseVersion = getElement("onPremiseVersion", json)?.asValue()?.asText()
    )
}
