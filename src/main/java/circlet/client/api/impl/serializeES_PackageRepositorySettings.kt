/*
 * Delegates the whole ES_PackageRepositorySettings to serializePolymorphic with the same context,
 * writing no fields of its own here.
 */
package circlet.client.api.impl

import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeES_PackageRepositorySettings(value: ES_PackageRepositorySettings, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
