/*
 * Writes a context, a profile and the rights held there. Context and profile nest through
 * serializePolymorphic by runtime type.
 */
package circlet.client.api.impl

import circlet.client.api.ContextWithProfileRights
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeContextWithProfileRights(value: ContextWithProfileRights, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
    context.putObject("profile") { serializePolymorphic(value.profile, this, registry) }
    // rights is written as a plain string array in list order. An empty list writes [].
    context.putArray("rights") { for (item in value.rights) addString(item) }
}
