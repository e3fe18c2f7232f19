/*
 * Writes a ProjectFeatureUsage as a JSON object with the feature's name and two optional dates.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureUsage
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.KotlinXDate
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializeProjectFeatureUsage(value: ProjectFeatureUsage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("feature", value.feature.name)
    val lastUsedAt = value.lastUsedAt
    if (lastUsedAt != null) {
        // Both dates are written as strings from toIsoDateString(), and lastUsedAt and firstUsedAt
        // are each left out when null, so either may appear without the other.
        context.putString("lastUsedAt", lastUsedAt.toIsoDateString())
    }
    val firstUsedAt = value.firstUsedAt
    if (firstUsedAt != null) {
        context.putString("firstUsedAt", firstUsedAt.toIsoDateString())
    }
}
