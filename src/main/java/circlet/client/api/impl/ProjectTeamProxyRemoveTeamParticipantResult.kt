/*
 * Sends a ProjectTeam removeTeamParticipant call to take a team, rather than a single profile, off
 * a project. The NewMembersNew API flag is checked against the service first. The body has a
 * "project" field written by serializeProjectIdentifier and a "team" field written by
 * serializeTeamIdentifier. Each field is serialized only for a non-null argument and is left as an
 * empty object otherwise.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProjectTeamProxy.removeTeamParticipantResult(project: ProjectIdentifier?, team: TeamIdentifier?): Unit {
    requireApiFlag(ProjectTeam.Flags.NewMembersNew, service)
    val value = run {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val json = JsonBuilderContext(node, factory, objectMapper)
        run {
            val field = json.field("project")
            val fieldNode = ObjectNode(field.factory)
            val fieldJson = JsonBuilderContext(fieldNode, field.factory, field.mapper)
            if (project != null) {
                serializeProjectIdentifier(project, fieldJson, service.serializationRegistry)
            }
            // Sunk even when empty, keeping the "project" field present.
            field.sink(fieldNode)
        }
        run {
            val field = json.field("team")
            val fieldNode = ObjectNode(field.factory)
            val fieldJson = JsonBuilderContext(fieldNode, field.factory, field.mapper)
            if (team != null) {
                serializeTeamIdentifier(team, fieldJson, service.serializationRegistry)
            }
            // The team field goes through the wrapper together with the root node, and its return
            // value becomes value.
            JsonRequestWrapper.buildJsonObjectWrapper(field.sink, fieldNode, node)
        }
    }
    service.call("ProjectTeam", "removeTeamParticipant", value, true)
}
