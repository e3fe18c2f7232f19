/*
 * Writes the app as a full id string and the permission context as a nested object.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ConfigurePermissionsAction
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeConfigurePermissionsAction(value: ConfigurePermissionsAction, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("app", value.app.fullId())
    // The context's shape is chosen by serializePolymorphic from its runtime type.
    context.putObject("context") { serializePolymorphic(value.context, this, registry) }
}
