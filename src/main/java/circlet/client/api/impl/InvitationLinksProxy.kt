/*
 * Implements the InvitationLinks client API by turning each method's arguments into one JSON
 * object and sending it through ApiService under the resource name "InvitationLinks". Each method
 * builds a fresh root ObjectNode through a JsonBuilderContext. Nested values are written by taking
 * a field slot, filling a separate ObjectNode with a serialize helper, then handing that node to
 * the slot's sink. Some arguments are dropped when null, while batchInfo and the update options
 * are always written, as empty objects if absent. Reads decode the response with a parse helper
 * through callNotNull; delete and update use call and return Unit.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.InvitationLinks
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toTimestamp
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper
import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.client.api.auth.invite.InvitationLink

/**
 * Holds only the ApiService. Every method builds its own factory and nodes, so calls share no JSON
 * state and nothing has to be called in a set order.
 */
private class InvitationLinksProxy(val service: ApiService) : InvitationLinks {
    override suspend fun acceptedInvitationLinks(invitationLinkId: String?, batchInfo: BatchInfo?): Batch<AcceptedInvitationLink> {
        // A new factory and root node on each call; arguments writes into _node, and _node is what
        // gets wrapped and sent.
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        // The batchInfo field is written even when batchInfo is null; in that case its slot gets
        // an empty object instead of being left out.
        val batchInfoValue = arguments.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        // Handing the node to the sink is what attaches it under "batchInfo"; if this step were
        // skipped, the nested object would never reach _node.
        batchInfoValue.sink.invoke(batchInfoNode)
        if (invitationLinkId != null) {
            // The flag is checked only when a link id is given, so a call without the filter does
            // not need this flag.
            InvitationLinks.Flags.AcceptedInvitationsByLinkId.requireApiFlag(service)
            arguments.putString("invitationLinkId", invitationLinkId)
        }
        // The lambda turns the response JSON into a Batch using parseAcceptedInvitationLinks, with
        // the context that callNotNull passes in.
        return service.callNotNull("InvitationLinks", "acceptedInvitationLinks", JsonObjectWrapper(_node), true) { json, context -> parseAcceptedInvitationLinks(json, context) }
    }
    
    override suspend fun createInvitationLink(name: String,
    expiresAt: KotlinXDateTime,
    inviteeLimit: Int,
    team: String?,
    role: String?,
    project: ProjectIdentifier?,
    projectRole: ProjectTeamRole?,
    globalRole: GlobalRole?): Pair<InvitationLink, String> {
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        // name and expiresAt are always sent; expiresAt is converted with toTimestamp before it is
        // written.
        arguments.putString("name", name)
        arguments.putTimestamp("expiresAt", expiresAt.toTimestamp())
        // putInt takes the value first and the key second, the reverse of putString; keep this
        // order if you add fields.
        arguments.putInt(inviteeLimit, "inviteeLimit")
        // team and role are plain strings and are left out of the request entirely when null.
        if (team != null) {
            arguments.putString("team", team)
        }
        if (role != null) {
            arguments.putString("role", role)
        }
        // project, projectRole and globalRole use the same nested-object pattern, but unlike
        // batchInfo each is left out when null rather than written empty.
        if (project != null) {
            val projectValue = arguments.field("project")
            val projectNode = ObjectNode(projectValue.factory)
            val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
            projectValue.sink.invoke(projectNode)
        }
        if (projectRole != null) {
            val projectRoleValue = arguments.field("projectRole")
            val projectRoleNode = ObjectNode(projectRoleValue.factory)
            val projectRoleContext = JsonBuilderContext(projectRoleNode, projectRoleValue.factory, projectRoleValue.mapper)
            serializeProjectTeamRole(projectRole, projectRoleContext, service.serializationRegistry)
            projectRoleValue.sink.invoke(projectRoleNode)
        }
        if (globalRole != null) {
            val globalRoleValue = arguments.field("globalRole")
            val globalRoleNode = ObjectNode(globalRoleValue.factory)
            val globalRoleContext = JsonBuilderContext(globalRoleNode, globalRoleValue.factory, globalRoleValue.mapper)
            serializeGlobalRole(globalRole, globalRoleContext, service.serializationRegistry)
            globalRoleValue.sink.invoke(globalRoleNode)
        }
        // The result is a Pair of the created link and a String, both decoded by
        // parseCreatedInvitationLink.
        return service.callNotNull("InvitationLinks", "createInvitationLink", JsonObjectWrapper(_node), true) { json, context -> parseCreatedInvitationLink(json, context) }
    }
    
    override suspend fun deleteInvitationLink(invitationLinkId: String): Unit {
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        arguments.putString("invitationLinkId", invitationLinkId)
        // Uses call instead of callNotNull because no response body is parsed; the only argument
        // is the link id.
        return service.call("InvitationLinks", "deleteInvitationLink", JsonObjectWrapper(_node), true)
    }
    
    override suspend fun invitationLinkRefs(withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?, batchInfo: BatchInfo?): Batch<circlet.client.api.InvitationLinkRef> {
        // The flag check runs first and without any condition, before the request is built;
        // invitationLinks checks its flag only when a filter is given.
        InvitationLinks.Flags.InvitationLinkRefs.requireApiFlag(service)
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        val batchInfoValue = arguments.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        batchInfoValue.sink.invoke(batchInfoNode)
        // putBoolean also takes the value before the key; withDeleted is always sent.
        arguments.putBoolean(withDeleted, "withDeleted")
        if (projects != null) {
            // The array is attached to the root before it is filled, so elements added later still
            // appear in it. With projects [a, b] this gives "projects": [{…}, {…}]; an empty list
            // gives "projects": []; null leaves the key out.
            val projectsArray = ArrayNode(arguments.factory)
            arguments.node.replace("projects", projectsArray)
            val projectsContext = JsonArrayBuilderContext(projectsArray, arguments.factory, arguments.mapper)
            for (project in projects) {
                // newElement yields a slot for one array entry; its sink appends the filled
                // project object to projectsArray.
                val projectValue = projectsContext.newElement()
                val projectNode = ObjectNode(projectValue.factory)
                val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
                serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
                projectValue.sink.invoke(projectNode)
            }
        }
        if (teams != null) {
            val teamsArray = ArrayNode(arguments.factory)
            arguments.node.replace("teams", teamsArray)
            val teamsContext = JsonArrayBuilderContext(teamsArray, arguments.factory, arguments.mapper)
            for (team in teams) {
                // Team ids go into the array as plain strings, in list order.
                teamsContext.addString(team)
            }
        }
        return service.callNotNull("InvitationLinks", "invitationLinkRefs", JsonObjectWrapper(_node), true) { json, context -> parseInvitationLinkRefs(json, context) }
    }
    
    override suspend fun invitationLinks(withDeleted: Boolean, projects: List<ProjectIdentifier>?, teamIds: List<String>?, batchInfo: BatchInfo?): Batch<InvitationLink> {
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        val batchInfoValue = arguments.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoValue.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
        if (batchInfo != null) {
            serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
        }
        batchInfoValue.sink.invoke(batchInfoNode)
        arguments.putBoolean(withDeleted, "withDeleted")
        if (projects != null) {
            // Each filter checks the same flag, so passing both projects and teamIds performs the
            // check twice; passing neither needs no flag.
            InvitationLinks.Flags.InvitationLinksByProjectAndTeam.requireApiFlag(service)
            val projectsArray = ArrayNode(arguments.factory)
            arguments.node.replace("projects", projectsArray)
            val projectsContext = JsonArrayBuilderContext(projectsArray, arguments.factory, arguments.mapper)
            for (project in projects) {
                val projectValue = projectsContext.newElement()
                val projectNode = ObjectNode(projectValue.factory)
                val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
                serializeProjectIdentifier(project, projectContext, service.serializationRegistry)
                projectValue.sink.invoke(projectNode)
            }
        }
        if (teamIds != null) {
            InvitationLinks.Flags.InvitationLinksByProjectAndTeam.requireApiFlag(service)
            val teamsArray = ArrayNode(arguments.factory)
            // The teamIds parameter is sent under the key "teams", the same key that
            // invitationLinkRefs uses.
            arguments.node.replace("teams", teamsArray)
            val teamsContext = JsonArrayBuilderContext(teamsArray, arguments.factory, arguments.mapper)
            for (team in teamIds) {
                teamsContext.addString(team)
            }
        }
        return service.callNotNull("InvitationLinks", "invitationLinks", JsonObjectWrapper(_node), true) { json, context -> parseInvitationLinks(json, context) }
    }
    
    override suspend fun updateInvitationLink(invitationLinkId: String,
    name: String?,
    expiresAt: KotlinXDateTime?,
    inviteeLimit: Int?,
    projectRole: ProjectTeamRole?,
    teamOption: KOption<String>?,
    positionOption: KOption<String>?,
    projectOption: KOption<ProjectIdentifier>?): Unit {
        val factory = JsonNodeFactory(false)
        val _node = ObjectNode(factory)
        val arguments = JsonBuilderContext(_node, factory, objectMapper)
        // Only the link id is required; name, expiresAt and inviteeLimit are left out of the
        // request when they are null.
        arguments.putString("invitationLinkId", invitationLinkId)
        if (name != null) {
            arguments.putString("name", name)
        }
        if (expiresAt != null) {
            arguments.putTimestamp("expiresAt", expiresAt.toTimestamp())
        }
        if (inviteeLimit != null) {
            arguments.putInt(inviteeLimit, "inviteeLimit")
        }
        // team, position and project are always written. A null option becomes an empty object,
        // while a non-null option is filled by serializeKOption, or by hand for project.
        val teamValue = arguments.field("team")
        val teamNode = ObjectNode(teamValue.factory)
        val teamContext = JsonBuilderContext(teamNode, teamValue.factory, teamValue.mapper)
        if (teamOption != null) {
            serializeKOption(teamOption, teamContext, service.serializationRegistry)
        }
        teamValue.sink.invoke(teamNode)
        val positionValue = arguments.field("position")
        val positionNode = ObjectNode(positionValue.factory)
        val positionContext = JsonBuilderContext(positionNode, positionValue.factory, positionValue.mapper)
        if (positionOption != null) {
            serializeKOption(positionOption, positionContext, service.serializationRegistry)
        }
        positionValue.sink.invoke(positionNode)
        val projectValue = arguments.field("project")
        val projectNode = ObjectNode(projectValue.factory)
        val projectContext = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
        // The project option is written field by field: "hasValue" is always set, and "value"
        // appears only when the value is non-null. For example, an option without a value gives
        // {"hasValue": false}.
        if (projectOption != null) {
            // The option's value is an identifier, written as its own object.
            projectContext.putBoolean("hasValue", projectOption.hasValue)
            projectOption.value?.let { value ->
                projectContext.putObject("value") { serializeProjectIdentifier(value, this, service.serializationRegistry) }
            }
        }
        projectValue.sink.invoke(projectNode)
        // Unlike the three option fields, projectRole is left out when null rather than written as
        // an empty object.
        if (projectRole != null) {
            val projectRoleValue = arguments.field("projectRole")
            val projectRoleNode = ObjectNode(projectRoleValue.factory)
            val projectRoleContext = JsonBuilderContext(projectRoleNode, projectRoleValue.factory, projectRoleValue.mapper)
            serializeProjectTeamRole(projectRole, projectRoleContext, service.serializationRegistry)
            projectRoleValue.sink.invoke(projectRoleNode)
        }
        // The update returns nothing, so no parser is passed; the whole argument object is sent in
        // a single call.
        return service.call("InvitationLinks", "updateInvitationLink", JsonObjectWrapper(_node), true)
    }
    
}
