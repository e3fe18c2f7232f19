/*
 * Writes a ProfileCFInputValue, whose only field is an optional profile identifier.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.type.ProfileCFInputValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfileCFInputValue(value: ProfileCFInputValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val profile = value.profile
    // With no profile the object gets no keys; otherwise the ProfileIdentifier is written as a
    // nested object through serializePolymorphic.
    if (profile != null) {
        context.putObject("profile") { serializePolymorphic(profile, this, registry) }
    }
}
