/*
 * Writes SubscriptionRequestedAuthorizations. It always writes the rights, right codes and
 * projects arrays, and adds the permission context only when it is present.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_Right
import circlet.client.api.PermissionContextApi
import circlet.client.api.SubscriptionRequestedAuthorizations
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeSubscriptionRequestedAuthorizations(value: SubscriptionRequestedAuthorizations, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Each right is written by serializeDTO_Right directly, not through polymorphic dispatch.
    context.putArray("rights") { for (item in value.rights) addObject { serializeDTO_Right(item, this, registry) } }
    context.putArray("rightCodes") { for (item in value.rightCodes) addString(item) }
    val permissionContext = value.permissionContext
    if (permissionContext != null) {
        // The permission context is omitted when null and otherwise dispatched through
        // serializePolymorphic.
        context.putObject("permissionContext") { serializePolymorphic(permissionContext, this, registry) }
    }
    // Each project reference becomes its fullId string.
    context.putArray("projects") { for (item in value.projects) addString(item.fullId()) }
}
