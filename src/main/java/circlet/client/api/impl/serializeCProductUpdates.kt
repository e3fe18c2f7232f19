/*
 * Writes three entries. The current version is nested through serializeCProductVersion. Each item
 * of updates becomes an object in the "updates" array through serializePolymorphic. The
 * updatesCheckEnabled flag comes last. An empty update list still writes an empty array.
 */
package circlet.client.api.impl

import circlet.client.api.CProductRelease
import circlet.client.api.CProductUpdates
import circlet.client.api.CProductVersion
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCProductUpdates(value: CProductUpdates, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("currentVersion") { serializeCProductVersion(value.currentVersion, this, registry) }
    context.putArray("updates") { for (item in value.updates) addObject { serializePolymorphic(item, this, registry) } }
    context.putBoolean("updatesCheckEnabled", value.updatesCheckEnabled)
}
