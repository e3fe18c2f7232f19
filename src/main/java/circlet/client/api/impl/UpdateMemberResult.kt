/*
 * Sends a ProjectTeam updateMember request. invoke checks the API flag first. It then fills one
 * root JSON object with project, profile and role fields, in that order, building each value in
 * its own child node and context. Finally it hands the wrapped root to the service call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.platform.api.KOption
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper
import circlet.planning.api.impl.serializeStringOption

// Builds the request body for ProjectTeam.updateMember and sends it
class UpdateMemberResult(val proxy: ProjectTeamProxy, val projectIdentifier: ProjectIdentifier?, val profileIdentifier: ProfileIdentifier?, val role: KOption<String?>?) {
    /**
     * Each call builds a fresh node tree from the constructor values, so no JSON state carries
     * over between calls.
     */
    suspend operator fun invoke() {
        // This runs before any node is built, so if the check fails, nothing is serialized or
        // sent.
        requireApiFlag(ProjectTeam.Flags.NewMembersNew, proxy.service)
        
        // false is Jackson's bigDecimalExact setting for this factory.
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val sb = JsonBuilderContext(root, nodeFactory, objectMapper)
        
        // The child object is created and filled separately and only then given to the field's
        // sink. With a null identifier, the sink still receives an empty object node instead of
        // the field being skipped.
        val projectValue = sb.field("project")
        val projectNode = CommonHelpers.newObjectNode(projectValue.factory, projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        if (projectIdentifier != null) serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        
        // The profile field follows the same steps as project, so a null profileIdentifier also
        // yields an empty object.
        val profileValue = sb.field("profile")
        val profileNode = CommonHelpers.newObjectNode(profileValue.factory, profileValue.factory)
        val profileContext = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
        if (profileIdentifier != null) serializeProfileIdentifier(profileIdentifier, profileContext, proxy.service.serializationRegistry)
        profileValue.sink.invoke(profileNode)
        
        // The role field has no explicit sink call of its own; its node reaches the sink through
        // applyAndWrap below.
        val roleValue = sb.field("role")
        val roleNode = CommonHelpers.newObjectNode(roleValue.factory, roleValue.factory)
        val roleContext = JsonBuilderContext(roleNode, roleValue.factory, roleValue.mapper)
        // A null role writes nothing into the node, while a non-null KOption is written by
        // serializeStringOption, which can also carry an explicitly empty role.
        if (role != null) serializeStringOption(role, roleContext, proxy.service.serializationRegistry)
        
        // Stores the role node and wraps the finished root object
        val _wrapper_ = JsonRequestWrapper.applyAndWrap(roleValue.sink, roleNode, root)
        // The request is sent only after all three fields have been placed in the root object.
        proxy.service.call("ProjectTeam", "updateMember", _wrapper_, true)
    }
}
