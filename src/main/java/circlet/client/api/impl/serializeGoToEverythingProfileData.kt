package circlet.client.api.impl

import circlet.client.api.GoToEverythingProfileData
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGoToEverythingProfileData(value: GoToEverythingProfileData, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("match", value.match)
    context.putString("profile", value.profile.id)
    val location = value.location
    if (location != null) {
        context.putString("location", location.id)
    }
    context.putString("membership", value.membership.id)
    val currentAbsence = value.currentAbsence
    if (currentAbsence != null) {
        context.putString("currentAbsence", currentAbsence.id)
    }
    context.putBoolean("starred", value.starred)
    context.putBoolean("external", value.external)
}
