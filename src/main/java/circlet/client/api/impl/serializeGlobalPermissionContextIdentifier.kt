/*
 * Writes a GlobalPermissionContextIdentifier only as a className string, the runtime class's
 * simple name, so renaming that class changes the output.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalPermissionContextIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGlobalPermissionContextIdentifier(value: GlobalPermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("className", value::class.simpleName!!)
}
