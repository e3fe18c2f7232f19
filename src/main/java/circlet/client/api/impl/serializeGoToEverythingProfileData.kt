/*
 * Writes a GoToEverythingProfileData: match, profile and membership ids and both flags are always
 * written, while location and currentAbsence appear only when set.
 */
package circlet.client.api.impl

import circlet.client.api.GoToEverythingProfileData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingProfileData(value: GoToEverythingProfileData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("match", value.match)
    context.putString("profile", value.profile.fullId())
    // Each nullable reference is read once into a local so the null check smart-casts; a null
    // value leaves its key out.
    val location = value.location
    if (location != null) {
        context.putString("location", location.fullId())
    }
    context.putString("membership", value.membership.fullId())
    val currentAbsence = value.currentAbsence
    if (currentAbsence != null) {
        context.putString("currentAbsence", currentAbsence.fullId())
    }
    context.putBoolean("starred", value.starred)
    context.putBoolean("external", value.external)
}
