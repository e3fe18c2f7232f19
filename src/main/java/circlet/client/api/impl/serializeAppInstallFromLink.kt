/*
 * Writes an AppInstallFromLink as one nested appPreset object. The object is filled by calling
 * serializeAppPreset directly, not by dispatching through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.AppInstallFromLink
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppInstallFromLink(value: AppInstallFromLink, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("appPreset") { serializeAppPreset(value.appPreset, this, registry) }
}
