/*
 * Writes a refresh-token payload. clientId, refreshToken and scope are always written, while
 * userId and verificationToken are left out when null rather than written as empty values.
 */
package circlet.client.api.impl

import circlet.client.api.apps.RefreshTokenPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeRefreshTokenPayload(value: RefreshTokenPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("clientId", value.clientId)
    context.putString("refreshToken", value.refreshToken)
    context.putString("scope", value.scope)
    val userId = value.userId
    if (userId != null) {
        context.putString("userId", userId)
    }
    val verificationToken = value.verificationToken
    if (verificationToken != null) {
        context.putString("verificationToken", verificationToken)
    }
}
