/*
 * Sends a ProjectTeam updateTeamParticipant request, identifying the participant by a team instead
 * of a profile. After the API-flag check, invoke fills one root JSON object with project and team
 * objects, followed by addRoles and removeRoles arrays of serialized ProjectRoleIn elements. It
 * then sends the root wrapped in a JsonObjectWrapper.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for ProjectTeam.updateTeamParticipant and sends it
class UpdateTeamParticipantResult(val proxy: ProjectTeamProxy, val projectIdentifier: ProjectIdentifier?, val teamIdentifier: TeamIdentifier?, val addRoles: List<ProjectRoleIn>, val removeRoles: List<ProjectRoleIn>) {
    /**
     * A fresh node tree is built on every call from the constructor values.
     */
    suspend operator fun invoke() {
        // The check comes before any serialization, so a failing check sends nothing.
        requireApiFlag(ProjectTeam.Flags.NewMembersNew, proxy.service)
        
        val nodeFactory = JsonNodeFactory(false)
        val root = ObjectNode(nodeFactory)
        val sb = JsonBuilderContext(root, nodeFactory, objectMapper)
        
        val projectValue = sb.field("project")
        val projectNode = CommonHelpers.newObjectNode(projectValue.factory, projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        if (projectIdentifier != null) serializeProjectIdentifier(projectIdentifier, projectContext, proxy.service.serializationRegistry)
        projectValue.sink.invoke(projectNode)
        
        // A null teamIdentifier leaves the team object empty, but the object is still handed to
        // the sink.
        val teamValue = sb.field("team")
        val teamNode = CommonHelpers.newObjectNode(teamValue.factory, teamValue.factory)
        val teamContext = JsonBuilderContext(teamNode, teamValue.factory, teamValue.mapper)
        if (teamIdentifier != null) serializeTeamIdentifier(teamIdentifier, teamContext, proxy.service.serializationRegistry)
        teamValue.sink.invoke(teamNode)
        
        // The arrays share the root context's factory and mapper rather than creating their own.
        val arrayFactory = sb.factory
        val addRolesNode = CommonHelpers.newArrayNode(arrayFactory, arrayFactory)
        val rootNode = sb.node
        // The array is attached before it is filled; the elements added below mutate this same
        // node, so they end up in the root. No roles gives an empty array.
        rootNode.replace("addRoles", addRolesNode)
        val mapper = sb.mapper
        val addRolesContext = JsonArrayBuilderContext(addRolesNode, arrayFactory, mapper)
        // Elements keep list order: roles [a, b] become a two-element array with a first.
        for (_i_ in addRoles) {
            val element = addRolesContext.newElement()
            val roleNode = CommonHelpers.newObjectNode(element.factory, element.factory)
            serializeProjectRoleIn(_i_, JsonBuilderContext(roleNode, element.factory, element.mapper), proxy.service.serializationRegistry)
            element.setter.invoke(roleNode)
        }
        
        // Creates the array node and stores it in the root object under the given key
        val removeRolesNode = CommonHelpers.putArrayNode(arrayFactory, rootNode, "removeRoles")
        val removeRolesContext = JsonArrayBuilderContext(removeRolesNode, arrayFactory, mapper)
        for (_i_ in removeRoles) {
            // Each remove role is serialized into its own new object before the setter stores it,
            // the same as for addRoles.
            val element = removeRolesContext.newElement()
            val roleNode = CommonHelpers.newObjectNode(element.factory, element.factory)
            serializeProjectRoleIn(_i_, JsonBuilderContext(roleNode, element.factory, element.mapper), proxy.service.serializationRegistry)
            element.setter.invoke(roleNode)
        }
        
        // The root already holds every field, so it is wrapped and sent as it is.
        val _wrapper_ = JsonObjectWrapper(root)
        proxy.service.call("ProjectTeam", "updateTeamParticipant", _wrapper_, true)
    }
}
