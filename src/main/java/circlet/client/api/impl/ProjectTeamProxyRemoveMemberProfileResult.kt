/*
 * Removes a member from a project team by profile, sending a ProjectTeam removeMemberProfile call.
 * The RemoveMemberByProfileId API flag is checked against the service first. The request body is a
 * Jackson ObjectNode holding a "project" field and a "profile" field. Each field's serializer runs
 * only when its argument is non-null, so a null argument still passes on an empty object node.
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

internal suspend fun ProjectTeamProxy.removeMemberProfileResult(project: ProjectIdentifier?, profile: ProfileIdentifier?): Unit {
    // Runs before any JSON is built or sent.
    requireApiFlag(ProjectTeam.Flags.RemoveMemberByProfileId, service)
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
            // The project object is handed straight to the field sink, even when it is empty.
            field.sink(fieldNode)
        }
        run {
            val field = json.field("profile")
            val fieldNode = ObjectNode(field.factory)
            val fieldJson = JsonBuilderContext(fieldNode, field.factory, field.mapper)
            if (profile != null) {
                serializeProfileIdentifier(profile, fieldJson, service.serializationRegistry)
            }
            // This is the last expression of both run blocks, so its return value becomes value
            // and is what service.call receives.
            JsonRequestWrapper.buildJsonObjectWrapper(field.sink, fieldNode, node)
        }
    }
    // The trailing true is passed through as given.
    service.call("ProjectTeam", "removeMemberProfile", value, true)
}
