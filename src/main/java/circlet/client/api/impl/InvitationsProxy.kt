/*
 * Turns each call on the Invitations interface into a remote request. Every method builds a fresh
 * Jackson ObjectNode through a JsonBuilderContext and fills it field by field. It then wraps the
 * node in JsonObjectWrapper and passes it to service.call under the service name "Invitations" and
 * the method's own name, all inside service.execute. Nested values such as project identifiers and
 * roles are written by the serialize helpers into child objects, which are then sunk into the
 * parent field. The project and team filters of invitations are gated by an API flag check before
 * their arrays are built.
 */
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

/**
 * Keeps no state besides the ApiService; each method creates its own factory, node and contexts,
 * so separate calls share only the service and its serializationRegistry.
 */
internal class InvitationsProxy(val service: ApiService) : Invitations {
    /**
     * Lists invitations one batch at a time, optionally narrowed to projects and teams, and
     * returns whatever service.execute yields from the parsed reply.
     */
    override suspend fun invitations(withDeleted: Boolean, projects: List<ProjectIdentifier>?, teams: List<String>?, batchInfo: BatchInfo?): Batch<Invitation> {
        val result = service.execute {
            // This factory backs every node of the request: the nested field objects, the arrays
            // and their elements take it back out of the contexts derived from this one.
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            run {
                // The batchInfo field is written on every call; when batchInfo is null the new
                // object stays empty and is still sunk, so the request carries an empty object
                // instead of leaving the key out.
                val valueContext = context.field("batchInfo")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (batchInfo != null) {
                    serializeBatchInfo(batchInfo, fieldContext, service.serializationRegistry)
                }
                valueContext.sink(fieldNode)
            }
            // withDeleted is always sent, false included.
            context.putBoolean("withDeleted", withDeleted)
            if (projects != null) {
                // The flag is checked whenever the list is non-null, even when it is empty, and
                // before the array is attached; a null list skips both the check and the key.
                requireApiFlag(Invitations.Flags.InvitationsByProjectAndTeam, service)
                val projectsNode = ArrayNode(context.factory)
                // The empty array is attached first and filled afterward through projectsContext;
                // since a Jackson ArrayNode is mutable, elements added later appear under
                // "projects" in the same node.
                context.node.replace("projects", projectsNode)
                val projectsContext = JsonArrayBuilderContext(projectsNode, context.factory, context.mapper)
                // Each identifier serializes into its own element object, which then goes into the
                // array in list order.
                for (identifier in projects) {
                    val elementContext = projectsContext.newElement()
                    val elementFactory = elementContext.nodeFactory
                    val elementNode = ObjectNode(elementFactory)
                    val elementBuilder = JsonBuilderContext(elementNode, elementFactory, elementContext.mapper)
                    serializeProjectIdentifier(identifier, elementBuilder, service.serializationRegistry)
                    elementContext.sink(elementNode)
                }
            }
            if (teams != null) {
                // Same flag as for projects, so when both lists are given the check runs twice.
                requireApiFlag(Invitations.Flags.InvitationsByProjectAndTeam, service)
                val teamsNode = ArrayNode(context.factory)
                context.node.replace("teams", teamsNode)
                val teamsContext = JsonArrayBuilderContext(teamsNode, context.factory, context.mapper)
                // Team names go in as plain string elements in list order, e.g. listOf("a", "b")
                // becomes ["a", "b"].
                for (team in teams) {
                    teamsContext.addString(team)
                }
            }
            // Every call in this proxy is a background call; the reply is parsed as a
            // batch of invitations.
            service.call<Batch<Invitation>>(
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

    /**
     * Creates one invitation and returns only a reference to it, parsed by parse_Ref_Invitation
     * rather than a full Invitation.
     */
    override suspend fun createInvitation(inviteeEmail: String, inviteeFirstName: String?, inviteeLastName: String?, team: String?, role: String?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?, globalRole: GlobalRole?): Ref<Invitation> {
        val result = service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // inviteeEmail is the only field always sent; each nullable argument below is left out
            // of the request entirely when null, never written as a JSON null.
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
            if (project != null) {
                // project, projectRole and globalRole each become a nested object filled by its
                // own serialize helper, and only when the argument is non-null.
                run {
                    val valueContext = context.field("project")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    serializeProjectIdentifier(project, fieldContext, service.serializationRegistry)
                    valueContext.sink(fieldNode)
                }
            }
            if (projectRole != null) {
                run {
                    val valueContext = context.field("projectRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    serializeProjectTeamRole(projectRole, fieldContext, service.serializationRegistry)
                    valueContext.sink(fieldNode)
                }
            }
            if (globalRole != null) {
                run {
                    val valueContext = context.field("globalRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    serializeGlobalRole(globalRole, fieldContext, service.serializationRegistry)
                    valueContext.sink(fieldNode)
                }
            }
            service.call<Ref<Invitation>>(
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

    /**
     * Updates an invitation by id; call is given no parser, so nothing from the reply reaches the
     * caller.
     */
    override suspend fun updateInvitation(id: String, inviteeEmail: String?, inviteeFirstName: String?, inviteeLastName: String?, projectRole: ProjectTeamRole?, team: KOption<String>?, role: KOption<String>?, project: KOption<ProjectIdentifier>?) {
        service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            // The plain nullable fields follow the same rule as in createInvitation: null leaves
            // the key out.
            if (inviteeEmail != null) {
                context.putString("inviteeEmail", inviteeEmail)
            }
            if (inviteeFirstName != null) {
                context.putString("inviteeFirstName", inviteeFirstName)
            }
            if (inviteeLastName != null) {
                context.putString("inviteeLastName", inviteeLastName)
            }
            // team, role and project differ from the plain fields: their key is always written,
            // and a null KOption still yields an empty object, so a null argument is sent as {}
            // rather than being omitted.
            run {
                val valueContext = context.field("team")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (team != null) {
                    serializeKOption(team, fieldContext, service.serializationRegistry)
                }
                valueContext.sink(fieldNode)
            }
            run {
                val valueContext = context.field("role")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                if (role != null) {
                    serializeKOption(role, fieldContext, service.serializationRegistry)
                }
                valueContext.sink(fieldNode)
            }
            run {
                val valueContext = context.field("project")
                val fieldFactory = valueContext.factory
                val fieldNode = ObjectNode(fieldFactory)
                val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                // Example: a null project gives "project": {}; an option whose value is null gives
                // only the hasValue flag copied from it; an option holding an identifier also gets
                // a nested "value" object.
                if (project != null) {
                    // The option's value is an identifier, written as its own object.
                    fieldContext.putBoolean("hasValue", project.hasValue)
                    project.value?.let { value ->
                        fieldContext.putObject("value") { serializeProjectIdentifier(value, this, service.serializationRegistry) }
                    }
                }
                valueContext.sink(fieldNode)
            }
            // projectRole, unlike the three option fields just above, is left out when null.
            if (projectRole != null) {
                run {
                    val valueContext = context.field("projectRole")
                    val fieldFactory = valueContext.factory
                    val fieldNode = ObjectNode(fieldFactory)
                    val fieldContext = JsonBuilderContext(fieldNode, fieldFactory, valueContext.mapper)
                    serializeProjectTeamRole(projectRole, fieldContext, service.serializationRegistry)
                    valueContext.sink(fieldNode)
                }
            }
            // Same call shape as the other methods, but with no parse lambda, since this method
            // returns Unit.
            service.call(
                "Invitations",
                "updateInvitation",
                JsonObjectWrapper(node),
                true
            )
        }
    }

    /**
     * Deletes an invitation by id; the request body holds only that id and no reply is parsed.
     */
    override suspend fun deleteInvitation(id: String) {
        service.execute {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            service.call(
                "Invitations",
                "deleteInvitation",
                JsonObjectWrapper(node),
                true
            )
        }
    }
}
