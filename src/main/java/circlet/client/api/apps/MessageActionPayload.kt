/*
 * Carries an action taken on a chat message: action id and value, the message context, and the
 * user and team ids; description is deprecated for HTTP.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageActionPayload(
    val actionId: String,
    val actionValue: String,
    val message: MessageContext,
    val userId: String,
    val teamId: String,
    @HttpApiDeprecated val description: String?,
) : ApplicationPayload
