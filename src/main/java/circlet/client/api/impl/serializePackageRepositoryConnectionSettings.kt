/*
 * Writes PackageRepositoryConnectionSettings straight into the given context via
 * serializePolymorphic and adds no wrapper key, so its keys land at the caller's level.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageRepositoryConnectionSettings(value: PackageRepositoryConnectionSettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
