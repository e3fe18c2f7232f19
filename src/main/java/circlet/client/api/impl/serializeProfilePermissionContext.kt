/*
 * Writes a ProfilePermissionContext as a JSON object with one field, profile, set to the string
 * from the Ref's fullId().
 */
package circlet.client.api.impl

import circlet.client.api.ProfilePermissionContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeProfilePermissionContext(value: ProfilePermissionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("profile", value.profile.fullId())
}
