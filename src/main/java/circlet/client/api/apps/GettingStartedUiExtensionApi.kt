/*
 * Serializable API-side getting-started UI extension, holding a domain, a title and a nullable
 * new-tab flag.
 */
package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class GettingStartedUiExtensionApi(
    val domain: String,
    val title: String,
    val openInNewTab: Boolean?,
) : AppUiExtensionApi {
    /**
     * This is a fixed label that every instance shares. It is not a constructor parameter.
     */
    val displayName: String = "Getting started"
}
