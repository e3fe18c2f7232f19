/*
 * Writes a GoToChannelData as the fullId() of its ref, plus the fullId() of bridgeRef only when
 * that reference is set.
 */
package circlet.client.api.impl

import circlet.client.api.GoToChannelData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToChannelData(value: GoToChannelData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
    // Read into a local so the null check smart-casts; a null bridgeRef leaves the key out rather
    // than writing null.
    val bridgeRef = value.bridgeRef
    if (bridgeRef != null) {
        context.putString("bridgeRef", bridgeRef.fullId())
    }
}
