/*
 * Writes the list of contexts with profile rights under "contexts".
 */
package circlet.client.api.impl

import circlet.client.api.ContextProfileRights
import circlet.client.api.ContextWithProfileRights
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContextProfileRights(value: ContextProfileRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each entry is nested through serializePolymorphic on its runtime type, keeping list order.
    context.putArray("contexts") { for (item in value.contexts) addObject { serializePolymorphic(item, this, registry) } }
}
