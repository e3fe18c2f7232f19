/*
 * Writes a ProfileHitDetails as a JSON object of four Ref fields, each flattened to its fullId()
 * string.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileHitDetails
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileHitDetails(value: ProfileHitDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("ref", value.ref.fullId())
    val absencesRef = value.absencesRef
    // absencesRef is the only optional field, so its key is omitted when it is null, while ref,
    // membershipRef and locationsRef are always written.
    if (absencesRef != null) {
        context.putString("absencesRef", absencesRef.fullId())
    }
    context.putString("membershipRef", value.membershipRef.fullId())
    context.putString("locationsRef", value.locationsRef.fullId())
}
