/*
 * Reads a ProjectFeatureState from a required feature name and a required boolean "enabled".
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureState
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ProjectFeatureState(reader: JsonElement, context: CallContext): ProjectFeatureState {
    val json = reader as JsonObject
    // ProjectFeature.valueOf throws IllegalArgumentException when the text names no constant, and
    // either missing entry throws at its !!.
    return ProjectFeatureState(
        feature = getElement("feature", json)!!.let { ProjectFeature.valueOf(it.asValue().asText()) },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
