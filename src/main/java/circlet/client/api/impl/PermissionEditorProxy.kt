/*
 * Turns PermissionEditor calls into remote calls on the "PermissionEditor" API service. Each
 * method written out here builds a Jackson ObjectNode of named arguments, wraps it in
 * JsonObjectWrapper and sends it through the ApiService inside the base class's execute block.
 * Methods that return data use callForResult with a parser from the base class, and Unit methods
 * use call. Every call shown passes true as its last argument. The remaining methods hand their
 * arguments straight to the matching Result helpers of PermissionEditorProxyBase.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionRole
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.PermissionEditor
import circlet.client.api.RoleDTO
import circlet.android.domain.teamdir.Team
import runtime.json.serialize

@Suppress("RedundantVisibilityModifier", "UNCHECKED_CAST", "USELESS_CAST", "UnusedImport", "IMPLICIT_CAST_TO_ANY", "UNREACHABLE_CODE")
class PermissionEditorProxy(val service: ApiService) : PermissionEditorProxyBase(), PermissionEditor {
    override suspend fun getRoleTeams(roleId: String): List<Team> {
        // The type arguments fix the result type of the execute block, which here is the list
        // produced by parseRoleTeams.
        return execute<PermissionEditorProxyBase, List<Team>> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            // The request body is a single object, for example {"roleId": "r1"} when roleId is
            // "r1".
            builder.putValue("roleId", roleId)
            val args = JsonObjectWrapper(node)
            // The lambda receives the response element and its context, and its return value
            // becomes the result of execute.
            service.callForResult("PermissionEditor", "getRoleTeams", args, true) { element, context ->
                parseRoleTeams(element, context)
            }
        }
    }

    override suspend fun getRoles(contextIdentifier: PermissionContextIdentifier?): List<PermissionRole>? {
        return execute<PermissionEditorProxyBase, List<PermissionRole>> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            // The nested identifier object is built on its own first and is attached under
            // "contextIdentifier" only when it is passed to this field context's sink.
            val valueContext = JsonBuilderContext(node, factory, objectMapper).field("contextIdentifier")
            val valueFactory = valueContext.factory
            val identifierNode = ObjectNode(valueFactory)
            val identifierBuilder = JsonBuilderContext(identifierNode, valueFactory, valueContext.mapper)
            // The identifier is written only when present; otherwise an empty object is sent
            if (contextIdentifier != null) {
                serialize(contextIdentifier, identifierBuilder)
            }
            // The sink is invoked even when contextIdentifier is null, so the key is always
            // present in the arguments.
            valueContext.sink.invoke(identifierNode)
            val args = JsonObjectWrapper(node)
            service.callForResult("PermissionEditor", "getRoles", args, true) { element, context ->
                parseRoles(element, context)
            }
        }
    }

    override suspend fun grantRolePermissions(roleId: String, rightCodes: List<String>) {
        return execute<PermissionEditorProxyBase, Unit> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("roleId", roleId)
            val arrayFactory = builder.factory
            val rightCodesNode = ArrayNode(arrayFactory)
            // Jackson's replace stores this array node by reference, so codes added to it
            // afterwards still appear under "rightCodes".
            builder.node.replace("rightCodes", rightCodesNode)
            val arrayBuilder = JsonArrayBuilderContext(rightCodesNode, arrayFactory, builder.mapper)
            // The input order and any duplicates are kept, and an empty list sends an empty array;
            // for example, "r1" with ["A", "A"] gives {"roleId": "r1", "rightCodes": ["A", "A"]}.
            for (code in rightCodes) {
                arrayBuilder.addValue(code)
            }
            val args = JsonObjectWrapper(node)
            // Nothing is parsed from the response, because the method returns Unit.
            service.call("PermissionEditor", "grantRolePermissions", args, true)
        }
    }

    override suspend fun removeRoleMember(roleId: String, profile: ProfileIdentifier?) {
        return execute<PermissionEditorProxyBase, Unit> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("roleId", roleId)
            val valueContext = builder.field("profile")
            val valueFactory = valueContext.factory
            val profileNode = ObjectNode(valueFactory)
            val profileBuilder = JsonBuilderContext(profileNode, valueFactory, valueContext.mapper)
            // A null profile leaves profileNode empty, so "profile" is sent as an empty object
            // rather than being left out.
            if (profile != null) {
                serialize(profile, profileBuilder)
            }
            valueContext.sink.invoke(profileNode)
            val args = JsonObjectWrapper(node)
            service.call("PermissionEditor", "removeRoleMember", args, true)
        }
    }

    override suspend fun removeRoleTeam(roleId: String, team: TeamIdentifier?) {
        return execute<PermissionEditorProxyBase, Unit> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)
            builder.putValue("roleId", roleId)
            val valueContext = builder.field("team")
            val valueFactory = valueContext.factory
            val teamNode = ObjectNode(valueFactory)
            val teamBuilder = JsonBuilderContext(teamNode, valueFactory, valueContext.mapper)
            // A null team is handled the same way and produces "team": {}.
            if (team != null) {
                serialize(team, teamBuilder)
            }
            valueContext.sink.invoke(teamNode)
            val args = JsonObjectWrapper(node)
            service.call("PermissionEditor", "removeRoleTeam", args, true)
        }
    }

    override suspend fun addRoleMember(roleId: String, profile: ProfileIdentifier) {
        // This method, like the four after it, builds no arguments here; the base class helper
        // with the same name plus Result does all of the work.
        return addRoleMemberResult(roleId, profile)
    }

    override suspend fun addRoleTeam(roleId: String, team: TeamIdentifier) {
        return addRoleTeamResult(roleId, team)
    }

    override suspend fun createRole(contextIdentifier: PermissionContextIdentifier, name: String): RoleDTO {
        return createRoleResult(contextIdentifier, name)
    }

    override suspend fun deleteRole(roleId: String) {
        return deleteRoleResult(roleId)
    }

    /**
     * Takes no arguments, so nothing is passed on to the helper.
     */
    override suspend fun getGuestRole(): RoleDTO {
        return getGuestRoleResult()
    }
}
