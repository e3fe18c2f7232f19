/*
 * Stateless serializable singleton that implements AppUiExtensionIn for chat bots.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
object ChatBotUiExtensionIn : AppUiExtensionIn
