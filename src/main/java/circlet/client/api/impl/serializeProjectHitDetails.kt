/*
 * Writes hit details as the single key "ref" with the reference's full id; ref is non-nullable
 * here, so the key is always present.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectHitDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectHitDetails(value: ProjectHitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
}
