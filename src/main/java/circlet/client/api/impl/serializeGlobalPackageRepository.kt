/*
 * Writes a GlobalPackageRepository: the repository reference as its fullId() string, then id,
 * name, an optional parentId, arenaId and enabled.
 */
package circlet.client.api.impl

import circlet.client.api.packages.GlobalPackageRepository
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGlobalPackageRepository(value: GlobalPackageRepository, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("repository", value.repository.fullId())
    context.putString("id", value.id)
    context.putString("name", value.name)
    // parentId is the only optional field and is left out when null.
    val parentId = value.parentId
    if (parentId != null) {
        context.putString("parentId", parentId)
    }
    context.putString("arenaId", value.arenaId)
    context.putBoolean("enabled", value.enabled)
}
