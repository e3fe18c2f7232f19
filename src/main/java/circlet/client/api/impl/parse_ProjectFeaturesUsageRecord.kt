/*
 * Rebuilds a ProjectFeaturesUsageRecord. id, projectId and arenaId are required text, and the
 * optional "usages" array is deserialized element by element as "ProjectFeatureUsage" objects.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureUsage
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectFeaturesUsageRecord(reader: JsonElement, context: CallContext): ProjectFeaturesUsageRecord {
    val json = reader as JsonObject
    // A missing usages entry leaves the field null. An element the registry returns as null
    // throws, and the list keeps array order.
    return ProjectFeaturesUsageRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        projectId = getElement("projectId", json)!!.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        usages = getElement("usages", json)?.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectFeatureUsage>(it.asObject(), context, "ProjectFeatureUsage")!! } }
    )
}
