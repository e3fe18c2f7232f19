package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.defaultJsonOptions

/**
 * Every method runs inside decorator.decorate and sends a JSON object to the "ProjectTeam" service
 * under the method's own name.
 */
internal class ProjectTeamProxy(private val service : ApiService, private val decorator : ApiDecorator) {
    suspend fun attachTeam(
        teamId: String,
        project: ProjectIdentifier?
    ): Unit {
        decorator.decorate {
            // Each call builds a fresh node tree; nothing is shared between requests, so
            // concurrent calls do not interfere.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
            // The project identifier is written as a nested "project" object
            val projectField = builder.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
            // A null project leaves the nested object empty, yet the "project" key is still
            // written because the setter runs unconditionally below.
            if (project != null) {
                addProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            // The nested node is attached only after it is fully populated; skipping this call
            // would omit "project" from the request entirely.
            projectField.setter(projectNode)
            builder.addString("team", teamId)
            service.call("ProjectTeam", "attachTeam", JsonObjectWrapper(node), true)
        }
    }

    suspend fun detachTeam(
        project: ProjectIdentifier?
    ): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // The outer builder is used only to obtain the "project" field, since this request
            // carries no other top-level keys.
            val projectField = JsonBuilderContext(node, factory, defaultJsonOptions).field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
            if (project != null) {
                addProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.setter(projectNode)
            service.call("ProjectTeam", "detachTeam", JsonObjectWrapper(node), true)
        }
    }

    suspend fun extractTeam(
        name: String,
        parentTeamId: String?,
        project: ProjectIdentifier?
    ): Ref {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
            val projectField = builder.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
            if (project != null) {
                addProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.setter(projectNode)
            builder.addString("name", name)
            // Optional fields are written only when non-null, so an absent parentTeamId is omitted
            // rather than sent as a JSON null.
            if (parentTeamId != null) {
                builder.addString("parentTeamId", parentTeamId)
            }
            // callNotNull expects a non-null response; the JSON is parsed into a Ref with the call
            // context supplied by the service.
            service.callNotNull("ProjectTeam", "extractTeam", JsonObjectWrapper(node), true) { json: JsonElement, context: CallContext ->
                parseRef(json, context)
            }
        }
    }

    suspend fun findMembers(
        query: String?,
        teamId: String?,
        project: ProjectIdentifier?
    ): Batch {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, defaultJsonOptions)
            val projectField = builder.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.options)
            if (project != null) {
                addProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.setter(projectNode)
            if (teamId != null) {
                builder.addString("teamId", teamId)
            }
            if (query != null) {
                builder.addString("query", query)
            }
            // The same null-omission rule applies to teamId and query; results are parsed as a
            // member batch.
            service.callNotNull("ProjectTeam", "findMembers", JsonObjectWrapper(node), true) { json: JsonElement, context: CallContext ->
                parseMemberBatch(json, context)
            }
        }
    }
}
