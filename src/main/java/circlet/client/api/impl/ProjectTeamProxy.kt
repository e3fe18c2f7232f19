/*
 * Forwards ProjectTeam operations to a remote API by turning each method's arguments into a JSON
 * object and calling the "ProjectTeam" service under a method name. Every method does its work
 * inside decorator.decorate. All of them except removeMember build a fresh Jackson ObjectNode
 * through JsonBuilderContext and write identifiers as nested objects, using the serialize helpers
 * with the service's serialization registry. The node is then wrapped in JsonObjectWrapper and
 * sent with service.call, or with service.callNotNull when the reply is parsed into a result.
 * Construction registers an API hash for "ProjectTeam" on the service transport, and addMember,
 * addMemberTeam and addTeam check the NewMembersNew flag before building their body.
 */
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
import runtime.json.objectMapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.client.ApiDecorator

class ProjectTeamProxy(val service: ApiService, val decorator: ProjectTeamApiDecorators) : ProjectTeam {
    /**
     * __service and __decorator read back the constructor properties; the init block reaches the
     * transport through __service.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * Sends a body of the form {"project": {...}, "team": teamId}, where the key is "team", unlike
     * the "teamId" and "parentTeamId" keys used elsewhere. No result is parsed, so service.call is
     * used rather than callNotNull.
     */
    suspend fun attachTeam(
        teamId: String,
        project: ProjectIdentifier?
    ): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            // The project identifier is written as a nested "project" object
            val projectField = builder.field("project")
            // The nested node and its builder reuse the field's factory and mapper, so the
            // identifier is built the same way as the outer body.
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            // When project is null, the empty nested node is still handed to sink, rather than the
            // field being skipped the way optional string fields are.
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            // The nested node is filled before it is handed to the field.
            projectField.sink(projectNode)
            builder.putString("team", teamId)
            service.call("ProjectTeam", "attachTeam", JsonObjectWrapper(node), true)
        }
    }

    /**
     * The body carries only the "project" field, so the outer JsonBuilderContext is used once to
     * open that field and is not kept.
     */
    suspend fun detachTeam(
        project: ProjectIdentifier?
    ): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val projectField = JsonBuilderContext(node, factory, objectMapper).field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.sink(projectNode)
            service.call("ProjectTeam", "detachTeam", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Returns the Ref that parseRef builds from the reply. The value of the decorate block becomes
     * the method's result, and callNotNull is used because a reply is expected.
     */
    suspend fun extractTeam(
        name: String,
        parentTeamId: String?,
        project: ProjectIdentifier?
    ): Ref<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            val projectField = builder.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.sink(projectNode)
            builder.putString("name", name)
            // A null parentTeamId leaves the key out entirely. For example, name "core" with no
            // parent gives {"project": {...}, "name": "core"}.
            if (parentTeamId != null) {
                builder.putString("parentTeamId", parentTeamId)
            }
            service.callNotNull("ProjectTeam", "extractTeam", JsonObjectWrapper(node), true) { json: JsonElement, context: CallContext ->
                parseRef(json, context)
            }
        }
    }

    /**
     * Keys are written in the order project, teamId, query. For example, query "ab" with teamId
     * null sends {"project": {...}, "query": "ab"}, and the reply is read by parseAnyBatch into a
     * Batch.
     */
    suspend fun findMembers(
        query: String?,
        teamId: String?,
        project: ProjectIdentifier?
    ): Batch<*> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            val projectField = builder.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectBuilder = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectField.sink(projectNode)
            if (teamId != null) {
                builder.putString("teamId", teamId)
            }
            if (query != null) {
                builder.putString("query", query)
            }
            // The same null-omission rule applies to teamId and query; results are parsed as a
            // batch of polymorphic members.
            service.callNotNull("ProjectTeam", "findMembers", JsonObjectWrapper(node), true) { json: JsonElement, context: CallContext ->
                parseAnyBatch(json, context)
            }
        }
    }

    /**
     * Builds no body here and only delegates to removeMemberResult inside decorate, so any request
     * shape comes from that method.
     */
    suspend fun removeMember(projectIdentifier: ProjectIdentifier, profileIdentifier: ProfileIdentifier) {
        decorator.decorate {
            removeMemberResult(projectIdentifier, profileIdentifier)
        }
    }

    /**
     * Runs when the proxy is constructed, before any method can be called, even though it sits
     * after the methods. Kotlin runs init blocks at construction in declaration order together
     * with property initializers.
     */
    init {
        __service.transport.registerApiHash("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
    }

    /**
     * Both ids are non-null Id types, so the project and team objects are always serialized. Here
     * the nested nodes come from ProfileHelpers.newObjectNode and are attached through each
     * field's consumer instead of sink.
     */
    suspend override fun removeTeamParticipant(projectId: ProjectIdentifier.Id, teamId: TeamIdentifier.Id) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            serializeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), service.serializationRegistry)
            // Invoking the consumer attaches the filled project node to the "project" field, and
            // the "team" field is then built in the same way.
            projectContext.consumer.invoke(projectNode)
            val teamContext = argBuilder.field("team")
            val teamFactory = teamContext.factory
            val teamNode = ProfileHelpers.newObjectNode(teamFactory, teamFactory)
            serializeTeamIdentifier(teamId, JsonBuilderContext(teamNode, teamFactory, teamContext.mapper), service.serializationRegistry)
            teamContext.consumer.invoke(teamNode)
            service.call("ProjectTeam", "removeTeamParticipant", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Follows the same pattern with "project" then "profile". The parameters arrive as (profile,
     * project), the reverse of the order in which the body's keys are written.
     */
    suspend fun removeParticipant(profileId: ProfileIdentifier.Id, projectId: ProjectIdentifier.Id) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            serializeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), service.serializationRegistry)
            projectContext.consumer.invoke(projectNode)
            val profileContext = argBuilder.field("profile")
            val profileFactory = profileContext.factory
            val profileNode = ProfileHelpers.newObjectNode(profileFactory, profileFactory)
            serializeProfileIdentifier(profileId, JsonBuilderContext(profileNode, profileFactory, profileContext.mapper), service.serializationRegistry)
            profileContext.consumer.invoke(profileNode)
            service.call("ProjectTeam", "removeParticipant", JsonObjectWrapper(node), true)
        }
    }

    /**
     * The NewMembersNew flag is checked first, before any JSON is built. The reply is parsed by
     * parse_Ref_ProjectTeamMemberRecord into the returned Ref<ProjectTeamMemberRecord>.
     */
    suspend override fun addMember(project: ProjectIdentifier?, profile: ProfileIdentifier?, role: String?): Ref<ProjectTeamMemberRecord> {
        return decorator.decorate {
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            // The project node is attached even when project is null, and the profile below is
            // handled the same way, so both keys are always opened.
            projectContext.consumer.invoke(projectNode)
            val profileContext = argBuilder.field("profile")
            val profileFactory = profileContext.factory
            val profileNode = ProfileHelpers.newObjectNode(profileFactory, profileFactory)
            val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
            if (profile != null) {
                serializeProfileIdentifier(profile, profileBuilder, service.serializationRegistry)
            }
            profileContext.consumer.invoke(profileNode)
            // Only role is dropped when null. For example, role "admin" adds "role": "admin" after
            // the project and profile objects.
            if (role != null) {
                argBuilder.putString("role", role)
            }
            val wrapper = JsonObjectWrapper(node)
            service.callNotNull("ProjectTeam", "addMember", wrapper, true) { element: JsonElement, context: CallContext ->
                parse_Ref_ProjectTeamMemberRecord(element, context)
            }
        }
    }

    /**
     * Guarded by the same flag as addMember. The teamId string is written and the node wrapped in
     * a single ProfileHelpers.putStringAndWrap call, whose result is sent as the request body.
     */
    suspend fun addMemberTeam(project: ProjectIdentifier?, teamId: String) {
        decorator.decorate {
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.field("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, projectBuilder, service.serializationRegistry)
            }
            projectContext.consumer.invoke(projectNode)
            val wrapper = ProfileHelpers.putStringAndWrap(argBuilder, "teamId", teamId, node)
            service.call("ProjectTeam", "addMemberTeam", wrapper, true)
        }
    }

    /**
     * Unlike the other flag-guarded methods, it takes plain strings, so "projectId" and "teamId"
     * are top-level string fields with no nested identifier objects.
     */
    suspend fun addTeam(projectId: String, teamId: String) {
        decorator.decorate {
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            argBuilder.putString("projectId", projectId)
            // The wrapper returned here already carries "projectId" written just above, because
            // both strings go through the same argBuilder over node.
            val wrapper = ProfileHelpers.putStringAndWrap(argBuilder, "teamId", teamId, node)
            service.call("ProjectTeam", "addTeam", wrapper, true)
        }
    }
}
