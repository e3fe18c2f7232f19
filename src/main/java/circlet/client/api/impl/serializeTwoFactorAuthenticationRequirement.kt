/*
 * Writes a TwoFactorAuthenticationRequirement by handing it, with the same context and registry,
 * straight to serializePolymorphic, so this function adds no wrapper object or key.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeTwoFactorAuthenticationRequirement(value: TwoFactorAuthenticationRequirement, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
