/*
 * Writes an uninstall payload. clientId and serverUrl are always written as strings. userId and
 * verificationToken are written only when non-null, so an absent key stands for null.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationUninstalledPayload
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationUninstalledPayload(value: ApplicationUninstalledPayload, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("clientId", value.clientId)
    context.putString("serverUrl", value.serverUrl)
    val userId = value.userId
    if (userId != null) {
        context.putString("userId", userId)
    }
    val verificationToken = value.verificationToken
    if (verificationToken != null) {
        context.putString("verificationToken", verificationToken)
    }
}
