/*
 * Writes a ProjectFeaturesUsageRecord as a JSON object with id, projectId, arenaId and an optional
 * usages array.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureUsage
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectFeaturesUsageRecord(value: ProjectFeaturesUsageRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("projectId", value.projectId)
    context.putString("arenaId", value.arenaId)
    val usages = value.usages
    // A null usages omits the key; otherwise each ProjectFeatureUsage is nested through
    // serializePolymorphic, and an empty list writes an empty array.
    if (usages != null) {
        context.putArray("usages") { for (item in usages) addObject { serializePolymorphic(item, this, registry) } }
    }
}
