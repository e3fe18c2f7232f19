package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.ProjectTeamMemberRecord
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Client-side proxy for the "ProjectTeam" API: each method builds a JSON argument object and sends
 * it through the service under the method's name, wrapped by the decorator.
 */
private class ProjectTeamProxy(__service: ApiService, __decorator: ProjectTeamApiDecorators) : ProjectTeam {
    private val service: ApiService = __service
    private val decorator: ApiDecorator = __decorator

    init {
        // Registers this interface's hash with the transport once per proxy instance, before any
        // call is made through it.
        __service.transport.registerApiHash("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
    }

    suspend override fun removeTeamParticipant(projectId: ProjectIdentifier.Id, teamId: TeamIdentifier.Id) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            // Each identifier gets its own nested object written through a child builder, and
            // consumer.invoke attaches it under the "project" key; without that call the key would
            // be missing.
            val projectContext = argBuilder.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            writeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), service.serializers)
            projectContext.consumer.invoke(projectNode)
            val teamContext = argBuilder.valueContext("team")
            val teamFactory = teamContext.factory
            val teamNode = ProfileHelpers.newObjectNode(teamFactory, teamFactory)
            writeTeamIdentifier(teamId, JsonBuilderContext(teamNode, teamFactory, teamContext.mapper), service.serializers)
            teamContext.consumer.invoke(teamNode)
            // Returns nothing to the caller; the response is not parsed.
            service.callDefaults("ProjectTeam", "removeTeamParticipant", JsonObjectWrapper(node), true)
        }
    }

    suspend fun removeParticipant(profileId: ProfileIdentifier.Id, projectId: ProjectIdentifier.Id) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            // Project is written before profile, so "project" is the first key added to the
            // argument object.
            writeProjectIdentifier(projectId, JsonBuilderContext(projectNode, projectFactory, projectContext.mapper), service.serializers)
            projectContext.consumer.invoke(projectNode)
            val profileContext = argBuilder.valueContext("profile")
            val profileFactory = profileContext.factory
            val profileNode = ProfileHelpers.newObjectNode(profileFactory, profileFactory)
            writeProfileIdentifier(profileId, JsonBuilderContext(profileNode, profileFactory, profileContext.mapper), service.serializers)
            profileContext.consumer.invoke(profileNode)
            service.callDefaults("ProjectTeam", "removeParticipant", JsonObjectWrapper(node), true)
        }
    }

    suspend override fun addMember(project: ProjectIdentifier?, profile: ProfileIdentifier?, role: String?): Ref<ProjectTeamMemberRecord> {
        return decorator.decorate {
            // Fails before any JSON is built when the service lacks the NewMembersNew flag, so no
            // request is sent without it.
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            // A null project still produces an empty "project" object, because the node is created
            // and handed to the consumer either way; only its contents are skipped.
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.serializers)
            }
            projectContext.consumer.invoke(projectNode)
            val profileContext = argBuilder.valueContext("profile")
            val profileFactory = profileContext.factory
            val profileNode = ProfileHelpers.newObjectNode(profileFactory, profileFactory)
            val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
            if (profile != null) {
                writeProfileIdentifier(profile, profileBuilder, service.serializers)
            }
            // The "profile" key is always present, possibly as an empty object when profile is
            // null.
            profileContext.consumer.invoke(profileNode)
            // Unlike project and profile, a null role omits the "role" key entirely.
            if (role != null) {
                argBuilder.putString("role", role)
            }
            val wrapper = JsonObjectWrapper(node)
            // Uses the not-null variant because the result is a required Ref; the lambda parses
            // the response element into that Ref.
            service.callNotNullDefaults("ProjectTeam", "addMember", wrapper, true) { element: JsonElement, context: CallContext ->
                parse_Ref_ProjectTeamMemberRecord(element, context)
            }
        }
    }

    suspend fun addMemberTeam(project: ProjectIdentifier?, teamId: String) {
        decorator.decorate {
            // Same flag check as addMember, done before building the request.
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            val projectContext = argBuilder.valueContext("project")
            val projectFactory = projectContext.factory
            val projectNode = ProfileHelpers.newObjectNode(projectFactory, projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (project != null) {
                writeProjectIdentifier(project, projectBuilder, service.serializers)
            }
            projectContext.consumer.invoke(projectNode)
            // Adds "teamId" as a plain string and wraps the finished object in one step, so it
            // must come after the "project" key is attached.
            val wrapper = ProfileHelpers.putStringAndWrap(argBuilder, "teamId", teamId, node)
            service.callDefaults("ProjectTeam", "addMemberTeam", wrapper, true)
        }
    }

    /**
     * Both ids are sent as plain strings, with no identifier objects and no null handling.
     */
    suspend fun addTeam(projectId: String, teamId: String) {
        decorator.decorate {
            requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val argBuilder = JsonBuilderContext(node, factory, objectMapper)
            argBuilder.putString("projectId", projectId)
            val wrapper = ProfileHelpers.putStringAndWrap(argBuilder, "teamId", teamId, node)
            service.callDefaults("ProjectTeam", "addTeam", wrapper, true)
        }
    }

}
