/*
 * Builds a GlobalPackageRepository from a JSON object. The repository is resolved through the
 * registry's reference lookup, falling back to deserializing an inline PackageRepository. The
 * remaining fields are plain text and boolean values.
 */
package circlet.client.api.impl

import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_GlobalPackageRepository(reader: JsonElement, context: CallContext): GlobalPackageRepository {
    val json = reader as JsonObject
    // parentId is the only optional key. A missing id, name, arenaId or enabled key, or a null
    // from deserializeRef, throws NullPointerException.
    return GlobalPackageRepository(
        repository = getElement("repository", json)!!.let { context.registry.deserializeRef<PackageRepository>(it, context) { el, c -> c.registry.deserialize<PackageRepository>(el.asObject(), c, "PackageRepository")!! }!! },
        id = getElement("id", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        parentId = getElement("parentId", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
