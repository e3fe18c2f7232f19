/*
 * Sends a ProjectTeam updateParticipant request. After the API-flag check, invoke builds one root
 * JSON object holding project and profile objects, followed by addRoles and removeRoles arrays.
 * Each ProjectRoleIn becomes its own object element in those arrays. The root is sent wrapped in a
 * JsonObjectWrapper.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for ProjectTeam.updateParticipant and sends it
class UpdateParticipantResult(val proxy: ProjectTeamProxy, val projectIdentifier: ProjectIdentifier?, val profileIdentifier: ProfileIdentifier?, val addRoles: List<ProjectRoleIn>, val removeRoles: List<ProjectRoleIn>) {
    /**
     * Builds a fresh node tree on each call, so nothing carries over between calls.
     */
    suspend operator fun invoke() {
        requireApiFlag(ProjectTeam.Flags.NewMembersNew, proxy.service)
        
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val sb = JsonBuilderContext(root, nodeFactory, objectMapper)
        
        // With a null identifier, the child object stays empty but is still passed to the sink.
        val projectValue = sb.field("project")
        val projectNode = CommonHelpers.newObjectNode(projectValue.factory, projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        if (projectIdentifier != null) serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        
        val profileValue = sb.field("profile")
        val profileNode = CommonHelpers.newObjectNode(profileValue.factory, profileValue.factory)
        val profileContext = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
        if (profileIdentifier != null) serializeProfileIdentifier(profileIdentifier, profileContext, proxy.service.serializationRegistry)
        profileValue.sink.invoke(profileNode)
        
        // Both arrays reuse the root context's factory and mapper, so every node in the body comes
        // from one factory.
        val arrayFactory = sb.factory
        val addRolesNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        val rootNode = sb.node
        // The array is stored in the root before it is filled. Because that same node is then
        // mutated, elements added later still appear in the root. An empty addRoles list sends an
        // empty array.
        rootNode.replace("addRoles", addRolesNode)
        val mapper = sb.mapper
        val addRolesContext = JsonArrayBuilderContext(addRolesNode, arrayFactory, mapper)
        // List order is kept: two roles give a two-element array with the first role first.
        for (_i_ in addRoles) {
            // Each element gets a new object node, which is serialized first and only then handed
            // to the element's setter.
            val element = addRolesContext.newElement()
            val roleNode = CommonHelpers.newObjectNode(element.factory, element.factory)
            serializeProjectRoleIn(_i_, JsonBuilderContext(roleNode, element.factory, element.mapper), proxy.service.serializationRegistry)
            element.setter.invoke(roleNode)
        }
        
        // Creates the array node and stores it in the root object under the given key
        val removeRolesNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "removeRoles")
        val removeRolesContext = JsonArrayBuilderContext(removeRolesNode, arrayFactory, mapper)
        // An empty removeRoles list still leaves an empty removeRoles array in the body.
        for (_i_ in removeRoles) {
            val element = removeRolesContext.newElement()
            val roleNode = CommonHelpers.newObjectNode(element.factory, element.factory)
            serializeProjectRoleIn(_i_, JsonBuilderContext(roleNode, element.factory, element.mapper), proxy.service.serializationRegistry)
            element.setter.invoke(roleNode)
        }
        
        // No field sink is pending here, so the finished root is wrapped directly.
        val _wrapper_ = JsonObjectWrapper(root)
        proxy.service.call("ProjectTeam", "updateParticipant", _wrapper_, true)
    }
}
