/*
 * Writes a GettingStartedUiExtensionInternal: the app reference, two permission context lists, the
 * getting-started link and title, and an optional openInNewTab flag.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextApi
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGettingStartedUiExtensionInternal(value: GettingStartedUiExtensionInternal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // The app Ref is written as its fullId() string.
    context.putString("app", value.app.fullId())
    // contexts and disabledContexts are both always written, each element nested through
    // serializePolymorphic.
    context.putArray("contexts") { for (item in value.contexts) addObject { serializePolymorphic(item, this, registry) } }
    context.putArray("disabledContexts") { for (item in value.disabledContexts) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("gettingStartedUrl", value.gettingStartedUrl)
    context.putString("gettingStartedTitle", value.gettingStartedTitle)
    // openInNewTab is omitted when null.
    val openInNewTab = value.openInNewTab
    if (openInNewTab != null) {
        context.putBoolean("openInNewTab", openInNewTab)
    }
}
