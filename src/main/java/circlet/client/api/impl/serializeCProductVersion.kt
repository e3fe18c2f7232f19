/*
 * Writes a version as its displayName string and its build number as a long. Both
 * serializeCProductRelease and serializeCProductUpdates nest versions through this function.
 */
package circlet.client.api.impl

import circlet.client.api.CProductVersion
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parse_CProductVersion reads.
fun serializeCProductVersion(value: CProductVersion, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("displayName", value.displayName)
    context.putLong("build", value.build)
}
