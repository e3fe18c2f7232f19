/*
 * Writes a GettingStartedUiExtensionIn as domain and title strings and, only when non-null, the
 * openInNewTab flag.
 */
package circlet.client.api.impl

import circlet.client.api.apps.GettingStartedUiExtensionIn
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGettingStartedUiExtensionIn(value: GettingStartedUiExtensionIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("domain", value.domain)
    context.putString("title", value.title)
    // Leaving openInNewTab null omits the key rather than writing false.
    val openInNewTab = value.openInNewTab
    if (openInNewTab != null) {
        context.putBoolean("openInNewTab", openInNewTab)
    }
}
