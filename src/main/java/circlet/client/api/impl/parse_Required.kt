/*
 * Returns the Required singleton without reading the JSON or the context, so every input yields
 * the same object.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationRequirement
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parse_Required(reader: JsonElement, context: CallContext): TwoFactorAuthenticationRequirement.Required {
    return TwoFactorAuthenticationRequirement.Required
}
