/*
 * Pairs a message context with an action id and value, but carries no user or team id, unlike
 * MessageActionPayload.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessagePayload(
    val message: MessageContext,
    val actionId: String,
    val actionValue: String,
    @HttpApiDeprecated val description: String?,
) : ApplicationPayload
