/*
 * Writes a LocationHitDetails with its refs as fullId() strings: one under "ref" and a "pathRefs"
 * array of strings in list order, plus the "exact" flag.
 */
package circlet.client.api.impl

import circlet.client.api.LocationHitDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeLocationHitDetails(value: LocationHitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
    context.putArray("pathRefs") { for (item in value.pathRefs) addString(item.fullId()) }
    context.putBoolean("exact", value.exact)
}
