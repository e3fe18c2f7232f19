/*
 * Writes a PackagesAccessRecipientIdentifier as two nested objects, access and recipient, each
 * built by serializePolymorphic. Neither is null-checked, so both keys always appear, unlike in
 * serializePackagesAccessRecipient.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.packages.PackagesAccessRecipientIdentifier
import circlet.client.api.packages.PackagesSharingAccessType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackagesAccessRecipientIdentifier(value: PackagesAccessRecipientIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("access") { serializePolymorphic(value.access, this, registry) }
    context.putObject("recipient") { serializePolymorphic(value.recipient, this, registry) }
}
