/*
 * Writes a PackagesAccessRecipient. Access and recipient each become a nested object through
 * serializePolymorphic, but only when non-null. isContainerAccessible is always written as a
 * boolean, so the smallest possible output holds just that one key.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionsRecipient
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.client.api.packages.PackagesSharingAccessType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackagesAccessRecipient(value: PackagesAccessRecipient, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val access = value.access
    if (access != null) {
        context.putObject("access") { serializePolymorphic(access, this, registry) }
    }
    val recipient = value.recipient
    if (recipient != null) {
        context.putObject("recipient") { serializePolymorphic(recipient, this, registry) }
    }
    context.putBoolean("isContainerAccessible", value.isContainerAccessible)
}
