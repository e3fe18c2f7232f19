/*
 * Sends a ProjectTeam removeMember call once the NewMembersNew API flag has been checked against
 * the service. Both arguments are written into one Jackson ObjectNode through JsonBuilderContext,
 * the project under "project" and the profile under "profile". Each identifier is serialized only
 * when it is non-null, and an empty object node is used otherwise. The body matches
 * removeMemberProfileResult, but this function checks a different flag and calls a different
 * method name.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun ProjectTeamProxy.removeMemberResult(project: ProjectIdentifier?, profile: ProfileIdentifier?): Unit {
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
            // Sunk unconditionally, so a null project still contributes an empty "project" object.
            field.sink(fieldNode)
        }
        run {
            val field = json.field("profile")
            val fieldNode = ObjectNode(field.factory)
            val fieldJson = JsonBuilderContext(fieldNode, field.factory, field.mapper)
            if (profile != null) {
                serializeProfileIdentifier(profile, fieldJson, service.serializationRegistry)
            }
            // Its result, not node itself, is what value holds and what gets sent.
            JsonRequestWrapper.buildJsonObjectWrapper(field.sink, fieldNode, node)
        }
    }
    service.call("ProjectTeam", "removeMember", value, true)
}
