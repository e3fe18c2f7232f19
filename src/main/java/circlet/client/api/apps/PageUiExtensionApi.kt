/*
 * Marker for page extensions; it adds no members to AppUiExtensionApi.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
interface PageUiExtensionApi : AppUiExtensionApi
