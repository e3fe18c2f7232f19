package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * A UI extension as an application registers it.
 */
@ApiSerializable
interface AppUiExtensionIn
