/*
 * Writes a PermissionContextApi by handing it, with the registry, to serializePolymorphic in the
 * caller's context, adding no keys itself.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePermissionContextApi(value: PermissionContextApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
