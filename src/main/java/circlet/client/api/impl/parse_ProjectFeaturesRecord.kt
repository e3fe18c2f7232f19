/*
 * Rebuilds a ProjectFeaturesRecord from required id, projectId and arenaId text. Its feature
 * states are deserialized from an array by the registry as "ProjectFeatureState" objects.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureState
import circlet.client.api.ProjectFeaturesRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectFeaturesRecord(reader: JsonElement, context: CallContext): ProjectFeaturesRecord {
    val json = reader as JsonObject
    // The JSON entry is named "features" but fills featureStates. When that entry is absent the
    // field is null, while an empty array gives an empty list.
    return ProjectFeaturesRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        featureStates = getElement("features", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectFeatureState>(it.asObject(), context, "ProjectFeatureState")!! } }
    )
}
