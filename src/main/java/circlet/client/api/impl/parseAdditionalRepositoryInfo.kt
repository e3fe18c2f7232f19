/*
 * Builds an AdditionalRepositoryInfo from a JSON object. It holds a required repository name,
 * optional stats read through the registry as RepoStats, and a required list of project
 * references.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.PR_Project
import circlet.client.api.RepoStats
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * projectsRepoAttachedTo keeps array order. Each element goes to deserializeRef, whose lambda
 * reads an inline object as PR_Project, and a null from either step throws.
 */
suspend fun parseAdditionalRepositoryInfo(reader: JsonElement, context: CallContext): AdditionalRepositoryInfo {
    val json = reader as JsonObject
    return AdditionalRepositoryInfo(
        repoName = getElement("repoName", json)!!.asValue().asText2(),
        stats = getElement("stats", json)?.let { context.registry.deserialize<RepoStats>(it.asObject(), context, "RepoStats")!! },
        projectsRepoAttachedTo = getElement("projectsRepoAttachedTo", json)!!.let { (it as JsonArray).elements().map { context.registry.deserializeRef<PR_Project>(it, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!! } }
    )
}
