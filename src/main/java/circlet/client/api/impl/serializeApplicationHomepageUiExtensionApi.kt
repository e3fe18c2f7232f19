/*
 * Writes an ApplicationHomepageUiExtensionApi, whose only field is iframeUrl. The URL is written
 * only when non-null, so a null URL yields no fields at all.
 */
package circlet.client.api.impl

import circlet.client.api.apps.ApplicationHomepageUiExtensionApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeApplicationHomepageUiExtensionApi(value: ApplicationHomepageUiExtensionApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val iframeUrl = value.iframeUrl
    if (iframeUrl != null) {
        context.putString("iframeUrl", iframeUrl)
    }
}
