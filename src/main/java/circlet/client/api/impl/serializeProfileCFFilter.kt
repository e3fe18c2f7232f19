/*
 * Writes a ProfileCFFilter as a JSON object whose values array holds one nested object per
 * ProfileCFInputValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.ProfileCFFilter
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileCFFilter(value: ProfileCFFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each element is delegated to serializePolymorphic with the same registry, so its layout is
    // decided there.
    context.putArray("values") { for (item in value.values) addObject { serializePolymorphic(item, this, registry) } }
}
