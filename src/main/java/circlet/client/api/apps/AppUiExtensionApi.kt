/*
 * Serializable marker interface for app UI extensions, declaring no members.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface AppUiExtensionApi
