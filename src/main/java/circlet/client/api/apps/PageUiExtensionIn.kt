package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A page UI extension as an application registers it.
 */
@ApiSerializable
interface PageUiExtensionIn : AppUiExtensionIn
