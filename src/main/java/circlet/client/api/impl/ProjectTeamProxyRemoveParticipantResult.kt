/*
 * Builds and sends a ProjectTeam removeParticipant request for a project and a profile. First it
 * checks the NewMembersNew API flag. Then it fills a fresh ObjectNode with a "project" field and a
 * "profile" field, each from its own child JsonBuilderContext that shares the field's factory and
 * mapper. A null argument skips its serializer but still yields an empty object for that field.
 * The value passed to service.call is the return of JsonRequestWrapper.buildJsonObjectWrapper for
 * the profile field.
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

internal suspend fun ProjectTeamProxy.removeParticipantResult(project: ProjectIdentifier?, profile: ProfileIdentifier?): Unit {
    // The flag must pass before the body is assembled.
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
            // Written whether or not project was serialized into it.
            field.sink(fieldNode)
        }
        run {
            val field = json.field("profile")
            val fieldNode = ObjectNode(field.factory)
            val fieldJson = JsonBuilderContext(fieldNode, field.factory, field.mapper)
            if (profile != null) {
                serializeProfileIdentifier(profile, fieldJson, service.serializationRegistry)
            }
            // The outer run returns this inner run's result, so the wrapper's output is the
            // request value.
            JsonRequestWrapper.buildJsonObjectWrapper(field.sink, fieldNode, node)
        }
    }
    service.call("ProjectTeam", "removeParticipant", value, true)
}
