/*
 * Writes an AppInstallManualEntry as a nested appPreset object filled by serializeAppPreset. This
 * is the same JSON layout that serializeAppInstallFromLink produces.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.apps.AppInstallManualEntry
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeAppInstallManualEntry(value: AppInstallManualEntry, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("appPreset") { serializeAppPreset(value.appPreset, this, registry) }
}
