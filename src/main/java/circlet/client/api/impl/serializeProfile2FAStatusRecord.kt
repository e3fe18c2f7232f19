/*
 * Writes a Profile2FAStatusRecord as a JSON object with string id and arenaId fields.
 */
package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.auth.twoFA.TwoFactorAuthenticationStatus
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfile2FAStatusRecord(value: Profile2FAStatusRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    // The TwoFactorAuthenticationStatus is stored by its name string, so readers must match that
    // exact name.
    context.putString("status", value.status.name)
    context.putString("arenaId", value.arenaId)
}
