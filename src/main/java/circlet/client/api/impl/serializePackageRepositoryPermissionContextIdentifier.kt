/*
 * Writes a PackageRepositoryPermissionContextIdentifier as a one-key object holding the
 * repositoryId string, which is always written because it is not null-checked.
 */
package circlet.client.api.impl

import circlet.client.api.PackageRepositoryPermissionContextIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageRepositoryPermissionContextIdentifier(value: PackageRepositoryPermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("repositoryId", value.repositoryId)
}
