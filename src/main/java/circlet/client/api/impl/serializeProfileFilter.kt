/*
 * Writes a ProfileFilter as a JSON object with one key, ref, holding the string returned by the
 * Ref's fullId().
 */
package circlet.client.api.impl

import circlet.client.api.ProfileFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileFilter(value: ProfileFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
}
