/*
 * Writes an ApplicationHomepageUiExtensionIn with the same layout as the Api variant: the
 * iframeUrl string when non-null, and nothing at all otherwise.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationHomepageUiExtensionIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationHomepageUiExtensionIn(value: ApplicationHomepageUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val iframeUrl = value.iframeUrl
    if (iframeUrl != null) {
        context.putString("iframeUrl", iframeUrl)
    }
}
