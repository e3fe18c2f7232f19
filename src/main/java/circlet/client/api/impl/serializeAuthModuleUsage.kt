/*
 * Writes an AuthModuleUsage as an int count plus the authModule reference flattened to its
 * fullId() string. Both fields are always written.
 */
package circlet.client.api.impl

import circlet.client.api.auth.modules.AuthModuleUsage
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAuthModuleUsage(value: AuthModuleUsage, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("count", value.count)
    context.putString("authModule", value.authModule.fullId())
}
