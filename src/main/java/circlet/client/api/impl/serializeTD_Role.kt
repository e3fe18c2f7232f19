/*
 * Writes a role's id, name, arenaId and archived flag, with the parent role reference written
 * first as its fullId string.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTD_Role(value: TD_Role, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val parent = value.parent
    if (parent != null) {
        // A role without a parent gets no parent key at all.
        context.putString("parent", parent.fullId())
    }
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putString("arenaId", value.arenaId)
    context.putBoolean("archived", value.archived)
}
