/*
 * Writes a permission context and a profile identifier, each as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContextProfileRightsIn(value: ContextProfileRightsIn, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Both nested objects are built by serializePolymorphic, which picks the writer from the
    // runtime types of context and profile.
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
    context.putObject("profile") { serializePolymorphic(value.profile, this, registry) }
}
