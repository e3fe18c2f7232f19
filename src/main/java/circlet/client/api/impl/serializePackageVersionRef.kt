/*
 * Writes a PackageVersionRef as a flat object holding its name and version strings, both always
 * present.
 */
package circlet.client.api.impl

import circlet.client.api.packages.PackageVersionRef
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePackageVersionRef(value: PackageVersionRef, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("name", value.name)
    context.putString("version", value.version)
}
