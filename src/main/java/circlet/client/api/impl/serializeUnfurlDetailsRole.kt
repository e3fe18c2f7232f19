/*
 * Writes an UnfurlDetailsRole as an object holding one string, the role reference's fullId().
 */
package circlet.client.api.impl

import circlet.client.api.UnfurlDetailsRole
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeUnfurlDetailsRole(value: UnfurlDetailsRole, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("role", value.role.fullId())
}
