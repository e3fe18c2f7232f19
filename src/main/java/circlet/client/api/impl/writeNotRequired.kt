/*
 * The empty body adds no keys for a NotRequired value, and all three parameters go unused.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeNotRequired(value: TwoFactorAuthenticationRequirement.NotRequired, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {

}
