/*
 * Stateless serializable singleton that implements AppUiExtensionApi for chat bots.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ChatBotUiExtensionApi : AppUiExtensionApi
