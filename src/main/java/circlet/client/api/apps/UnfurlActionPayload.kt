/*
 * Carries an action on an unfurled link: action id and value, the link and its unfurl context,
 * plus the message and channel ids; description is deprecated for HTTP.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class UnfurlActionPayload(
    val actionId: String,
    val actionValue: String,
    val link: String,
    val context: ApplicationUnfurlContext,
    val messageId: String,
    val channelId: String,
    @HttpApiDeprecated val description: String?
) : ApplicationPayload
