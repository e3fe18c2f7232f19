/*
 * Writes a ProfilePermissionTarget as a JSON object with a nested profile object, built by
 * serializePolymorphic from the ProfileIdentifier with the given registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfilePermissionTarget
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfilePermissionTarget(value: ProfilePermissionTarget, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("profile") { serializePolymorphic(value.profile, this, registry) }
}
