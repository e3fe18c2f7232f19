/*
 * Writes a ProjectFeatureState as a JSON object that pairs the ProjectFeature's name string, under
 * feature, with the required enabled boolean.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFeatureState
import circlet.common.permissions.ProjectFeature
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectFeatureState(value: ProjectFeatureState, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("feature", value.feature.name)
    context.putBoolean("enabled", value.enabled)
}
