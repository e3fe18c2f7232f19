/*
 * Writes a GoToChannelDataMatch as an integer "match" first, then its ref and optional bridgeRef
 * as fullId() strings.
 */
package circlet.client.api.impl

import circlet.client.api.GoToChannelDataMatch
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToChannelDataMatch(value: GoToChannelDataMatch, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("match", value.match)
    context.putString("ref", value.ref.fullId())
    // A null bridgeRef omits the key entirely, so readers see no "bridgeRef" rather than a null
    // value.
    val bridgeRef = value.bridgeRef
    if (bridgeRef != null) {
        context.putString("bridgeRef", bridgeRef.fullId())
    }
}
