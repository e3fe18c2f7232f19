/*
 * Reads one TwoFactorAuthenticationSecret record through parseRecord under that type name.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.TwoFactorAuthenticationSecret
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseSecret(json: JsonElement, context: CallContext): TwoFactorAuthenticationSecret =
    parseRecord<TwoFactorAuthenticationSecret>(json, context, "TwoFactorAuthenticationSecret")
