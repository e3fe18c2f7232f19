/*
 * Parses a ProjectPackageRepository from JSON. "project" is resolved as a PR_Project reference and
 * "repository" as a PackageRepository reference through the registry. The other entries are read
 * as text, a boolean or a text list.
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ProjectPackageRepository(reader: JsonElement, context: CallContext): ProjectPackageRepository {
    val json = reader as JsonObject
    // id, project, name, repository, archived and arenaId are required. description and
    // permissions are each null when absent. A present permissions array keeps its order, and an
    // empty one gives an empty list.
    return ProjectPackageRepository(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        project = getElement("project", json)!!.let { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        repository = getElement("repository", json)!!.let { context.registry.deserializeRef<PackageRepository>(it, context) { el, c -> c.registry.deserialize<PackageRepository>(el.asObject(), c, "PackageRepository")!! }!! },
        permissions = getElement("permissions", json)?.let { (it as JsonArray).elements().map { it.asValue().asText() } },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}
