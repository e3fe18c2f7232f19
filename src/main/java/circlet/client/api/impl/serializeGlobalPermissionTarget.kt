/*
 * Writes a GlobalPermissionTarget as just className, the simple name of its runtime class, with no
 * other keys.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalPermissionTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGlobalPermissionTarget(value: GlobalPermissionTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
