package circlet.client.api.impl

import circlet.client.api.GlobalRole
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.Invitations
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class InvitationsProxy : Invitations {
    override suspend fun invitations(withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?, batchInfo: BatchInfo?): Batch<Invitation> {
        val result = execute {
            // A JsonNodeFactory built with false keeps decimal values as given instead of
            // normalizing them; each request builds a fresh node tree.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The batchInfo field is always written; when batchInfo is null it is sunk as an empty
            // object rather than omitted.
            run {
                val valueContext = context.field("batchInfo")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (batchInfo != null) {
                    batchInfo.serializeField("batchInfo", fieldContext)
                }
                valueContext.sink(fieldNode)
            }
            context.putBoolean(withDeleted, "withDeleted")
            if (projects != null) {
                // Filtering by projects needs the InvitationsByProjectAndTeam API flag; the check
                // runs only when the list is non-null, so a null filter never requires the flag
                // while an empty list still does.
                requireApiFlag(Invitations.Flags.InvitationsByProjectAndTeam, null)
                val projectsNode = ArrayNode(context.factory)
                // The array is attached to the parent before it is filled, so elements added
                // through projectsContext land in the request body.
                context.node.replace("projects", projectsNode)
                val projectsContext = JsonArrayBuilderContext(projectsNode, context.factory, context.mapper)
                // Each identifier serializes into its own element builder; the elementNode created
                // here is not passed to sink, so the element content depends on what
                // identifier.serializeField writes through elementBuilder.
                for (identifier in projects) {
                    val elementContext = projectsContext.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    val elementBuilder = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                    identifier.serializeField(elementBuilder)
                }
            }
            if (teams != null) {
                // The same flag guards the teams filter; with both filters given it is checked
                // twice, and a failure stops the request before any call is made.
                requireApiFlag(Invitations.Flags.InvitationsByProjectAndTeam, null)
                val teamsNode = ArrayNode(context.factory)
                context.node.replace("teams", teamsNode)
                val teamsContext = JsonArrayBuilderContext(teamsNode, context.factory, context.mapper)
                for (team in teams) {
                    // Team names go in as plain strings in list order; duplicates are kept as
                    // given.
                    teamsContext.addString(team)
                }
            }
            // The fifth argument is true for every call in this proxy; the reply is parsed as a
            // batch of invitations.
            ApiService.call<Batch<Invitation>>(
                null,
                "Invitations",
                "invitations",
                JsonObjectWrapper(node),
                true
            ) { element: JsonElement, callContext: CallContext ->
                parseInvitationsBatch(element, callContext)
            }
        }
        return result
    }

    override suspend fun createInvitation(inviteeEmail: String, inviteeFirstName: String?, inviteeLastName: String?, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Ref<Invitation> {
        val result = execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // Only inviteeEmail is required; each optional string below is omitted from the body
            // when null, never sent as an explicit null.
            context.putString("inviteeEmail", inviteeEmail)
            if (inviteeFirstName != null) {
                context.putString("inviteeFirstName", inviteeFirstName)
            }
            if (inviteeLastName != null) {
                context.putString("inviteeLastName", inviteeLastName)
            }
            if (team != null) {
                context.putString("team", team)
            }
            if (role != null) {
                context.putString("role", role)
            }
            // Unlike updateInvitation, createInvitation omits project, projectRole and globalRole
            // entirely when they are null.
            if (project != null) {
                run {
                    val valueContext = context.field("project")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    project.serializeField("project", fieldContext)
                    valueContext.sink(fieldNode)
                }
            }
            if (projectRole != null) {
                run {
                    val valueContext = context.field("projectRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    projectRole.serializeField("projectRole", fieldContext)
                    valueContext.sink(fieldNode)
                }
            }
            if (globalRole != null) {
                run {
                    val valueContext = context.field("globalRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    globalRole.serializeField("globalRole", fieldContext)
                    valueContext.sink(fieldNode)
                }
            }
            // The reply is a reference to the created invitation, not the full record.
            ApiService.call<Ref<Invitation>>(
                null,
                "Invitations",
                "createInvitation",
                JsonObjectWrapper(node),
                true
            ) { element: JsonElement, callContext: CallContext ->
                parse_Ref_Invitation(element, callContext)
            }
        }
        return result
    }

    override suspend fun updateInvitation(id: String, inviteeEmail: String?, inviteeFirstName: String?, inviteeLastName: String?, projectRole: ProjectTeamRole?, team: KOption<String>?, role: KOption<String>?, project: KOption<ProjectIdentifier>?) {
        execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // id selects the invitation; the plain optional strings below are left out when null,
            // so they can be changed but not cleared.
            context.putString("id", id)
            if (inviteeEmail != null) {
                context.putString("inviteeEmail", inviteeEmail)
            }
            if (inviteeFirstName != null) {
                context.putString("inviteeFirstName", inviteeFirstName)
            }
            if (inviteeLastName != null) {
                context.putString("inviteeLastName", inviteeLastName)
            }
            // team, role and project are always written, even when null, so the request carries an
            // empty object for each; a null KOption and a KOption holding a value produce
            // different payloads, which is how the call distinguishes leaving a field unchanged
            // from setting it.
            run {
                val valueContext = context.field("team")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (team != null) {
                    team.serializeField(fieldContext)
                }
                valueContext.sink(fieldNode)
            }
            run {
                val valueContext = context.field("role")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (role != null) {
                    role.serializeField(fieldContext)
                }
                valueContext.sink(fieldNode)
            }
            run {
                val valueContext = context.field("project")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (project != null) {
                    project.serializeField(fieldContext)
                }
                valueContext.sink(fieldNode)
            }
            // projectRole is a plain nullable value here, so it is omitted when null and cannot be
            // cleared the way team, role and project can.
            if (projectRole != null) {
                run {
                    val valueContext = context.field("projectRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    projectRole.serializeField("projectRole", fieldContext)
                    valueContext.sink(fieldNode)
                }
            }
            // updateInvitation and deleteInvitation expect no result body.
            ApiService.callNoResult(
                null,
                "Invitations",
                "updateInvitation",
                JsonObjectWrapper(node),
                true
            )
        }
    }

    override suspend fun deleteInvitation(id: String) {
        execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            ApiService.callNoResult(
                null,
                "Invitations",
                "deleteInvitation",
                JsonObjectWrapper(node),
                true
            )
        }
    }
}
