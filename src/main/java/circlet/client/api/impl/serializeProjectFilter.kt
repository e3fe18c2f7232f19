/*
 * Writes a ProjectFilter as an object with at most one key, "ref", holding the reference's full
 * id; a null ref leaves the object empty rather than writing a JSON null.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectFilter
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProjectFilter(value: ProjectFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val ref = value.ref
    if (ref != null) {
        context.putString("ref", ref.fullId())
    }
}
