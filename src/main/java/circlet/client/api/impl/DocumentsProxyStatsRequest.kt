/*
 * Builds the JSON body for the Documents "stats" call, sends it through the proxy's service and
 * hands the reply to parseStatsElement. A statsToCount array appears only when that list is
 * non-null. The scope object is always passed to sink and carries a className. For project or
 * profile scopes it also carries a nested identifier object, filled by the matching serializer.
 */
package circlet.client.api.impl

import circlet.client.api.StatsScopeIdentifier
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun statsResult(proxy: DocumentsProxy, statsToCount: List<String>?, scope: StatsScopeIdentifier?) = run {
    val factoryStats = JsonNodeFactory(false)
    val objectNodeStats = ObjectNode(factoryStats)
    val contextStats = JsonBuilderContext(objectNodeStats, factoryStats, objectMapper)
    statsToCount?.let {
        val arrayNode = ArrayNode(contextStats.factory)
        // The array is attached before it is filled, and Jackson keeps the node reference, so the
        // values added below still appear in the body. An empty list gives an empty array, and a
        // null list leaves the key out.
        contextStats.node.replace("statsToCount", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, contextStats.factory, contextStats.mapper)
        for (s in it) {
            arrayContext.addValue(s)
        }
    }
    val scopeField = contextStats.field("scope")
    val scopeNode = ObjectNode(scopeField.factory)
    val scopeContext = JsonBuilderContext(scopeNode, scopeField.factory, scopeField.mapper)
    // When scope is null, the empty scopeNode is still passed to sink further down.
    scope?.let {
        val resolver = proxy.service.serializationRegistry
        // For a ProjectStat this writes "ProjectStat". The !! throws if the class has no simple
        // name, as with an anonymous class.
        scopeContext.putString("className", it::class.simpleName!!)
        when (it) {
            is StatsScopeIdentifier.ProjectStat -> {
                val projectField = scopeContext.field("project")
                val projectNode = ObjectNode(projectField.factory)
                val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
                // A null project still sinks an empty "project" object.
                it.project?.let { project -> serializeProjectIdentifier(project, projectContext, resolver) }
                projectField.sink(projectNode)
            }
            is StatsScopeIdentifier.ProfileStat -> {
                val profileField = scopeContext.field("profile")
                val profileNode = ObjectNode(profileField.factory)
                val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
                it.profile?.let { profile -> serializeProfileIdentifier(profile, profileContext, resolver) }
                profileField.sink(profileNode)
            }
            is StatsScopeIdentifier.OrgStat -> {}
        }
    }
    scopeField.sink(scopeNode)
    proxy.service.callNotNull("Documents", "stats", JsonObjectWrapper(objectNodeStats), true, null, { element, ctx -> parseStatsElement(element, ctx) })
}
