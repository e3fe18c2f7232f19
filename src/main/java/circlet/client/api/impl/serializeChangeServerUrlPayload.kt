/*
 * Always writes clientId and newServerUrl. It then writes userId and verificationToken each only
 * when non-null, so a reader finds those optional keys absent rather than set to null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ChangeServerUrlPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChangeServerUrlPayload(value: ChangeServerUrlPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("clientId", value.clientId)
    context.putString("newServerUrl", value.newServerUrl)
    val userId = value.userId
    if (userId != null) {
        context.putString("userId", userId)
    }
    val verificationToken = value.verificationToken
    if (verificationToken != null) {
        context.putString("verificationToken", verificationToken)
    }
}
