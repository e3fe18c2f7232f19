/*
 * Writes a ProjectCFFilter as a JSON object whose values array holds one nested object per
 * ProjectCFInputValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProjectCFFilter
import circlet.client.api.fields.type.ProjectCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectCFFilter(value: ProjectCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each element goes through serializePolymorphic with the same registry.
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
