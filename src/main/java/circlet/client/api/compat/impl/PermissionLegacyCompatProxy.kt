/*
 * Turns each call into a JSON request and sends it through ApiService to the "PermissionLegacy"
 * service, naming the method as the second argument. Every method builds a root ObjectNode from a
 * fresh node factory and wraps it, the factory and the shared objectMapper in a
 * JsonBuilderContext. It writes the arguments as named fields, then passes the root in a
 * JsonObjectWrapper to caller.call. Only createGlobalCustomRole reads a reply, which it converts
 * to a string through readString.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.compat.PermissionLegacyCompat
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.serialize

/**
 * The caller both sends every request and serializes the DTO_Rights arguments into nested objects.
 */
class PermissionLegacyCompatProxy(internal val caller: ApiService) : PermissionLegacyCompat {
    
    override suspend fun addPermissionGroupMember(roleId: kotlin.String, scope: circlet.common.permissions.PermissionRoleScope?, member: kotlin.String): Unit {
        // A new factory and root are made per call, so no request body is shared between calls or
        // coroutines.
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val raw = ObjectNode(factory)
        val mapper = objectMapper
        val context = JsonBuilderContext(raw, factory, mapper)
        context.putValue("roleId", roleId)
        // The field is taken before the null check, and a present scope is written as its enum
        // constant name string.
        val scopeValue = context.field("scope")
        // A missing scope leaves the value unwritten
        if (scope != null) scopeValue.addString(scope.name)
        context.putValue("member", member)
        val c = caller
        c.call("PermissionLegacy", "addPermissionGroupMember", JsonObjectWrapper(raw), true)
    }
    
    override suspend fun addPermissionGroupTeam(roleId: kotlin.String, scope: circlet.common.permissions.PermissionRoleScope?, team: kotlin.String): Unit {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val raw = ObjectNode(factory)
        val mapper = objectMapper
        val context = JsonBuilderContext(raw, factory, mapper)
        context.putValue("roleId", roleId)
        val scopeValue = context.field("scope")
        if (scope != null) scopeValue.addString(scope.name)
        context.putValue("team", team)
        val c = caller
        c.call("PermissionLegacy", "addPermissionGroupTeam", JsonObjectWrapper(raw), true)
    }
    
    /**
     * Both rights sets are always written as objects, so the request carries "rights" and
     * "rejected" even when both arguments are null.
     */
    override suspend fun authorizeServiceGlobally(serviceId: kotlin.String, rights: circlet.client.api.DTO_Rights?, rejectedRights: circlet.client.api.DTO_Rights?): Unit {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val raw = ObjectNode(factory)
        val mapper = objectMapper
        val context = JsonBuilderContext(raw, factory, mapper)
        context.putValue("serviceId", serviceId)
        // Each rights set is written as an object, empty when the rights are missing
        val rightsValue = context.field("rights")
        val rightsFactory = rightsValue.factory
        val rightsNode = CommonHelpers.newObjectNode(rightsFactory, rightsFactory)
        val rightsContext = JsonBuilderContext(rightsNode, rightsFactory, rightsValue.mapper)
        // The caller fills rightsNode through rightsContext, whose factory and mapper come from
        // the field itself.
        if (rights != null) caller.serialize(rights, rightsContext)
        // The node is handed to the field's consumer only after it has been filled, which attaches
        // it under "rights".
        rightsValue.consumer.invoke(rightsNode)
        // The key sent is "rejected", not the parameter name rejectedRights.
        val rejectedValue = context.field("rejected")
        val rejectedFactory = rejectedValue.factory
        val rejectedNode = CommonHelpers.newObjectNode(rejectedFactory, rejectedFactory)
        val rejectedContext = JsonBuilderContext(rejectedNode, rejectedFactory, rejectedValue.mapper)
        if (rejectedRights != null) caller.serialize(rejectedRights, rejectedContext)
        rejectedValue.consumer.invoke(rejectedNode)
        val c = caller
        c.call("PermissionLegacy", "authorizeServiceGlobally", JsonObjectWrapper(raw), true)
    }
    
    /**
     * Builds the same body as authorizeServiceGlobally, with projectId added after serviceId.
     */
    override suspend fun authorizeServiceInProject(serviceId: kotlin.String, projectId: kotlin.String, rights: circlet.client.api.DTO_Rights?, rejectedRights: circlet.client.api.DTO_Rights?): Unit {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val raw = ObjectNode(factory)
        val mapper = objectMapper
        val context = JsonBuilderContext(raw, factory, mapper)
        context.putValue("serviceId", serviceId)
        context.putValue("projectId", projectId)
        val rightsValue = context.field("rights")
        val rightsFactory = rightsValue.factory
        val rightsNode = CommonHelpers.newObjectNode(rightsFactory, rightsFactory)
        val rightsContext = JsonBuilderContext(rightsNode, rightsFactory, rightsValue.mapper)
        if (rights != null) caller.serialize(rights, rightsContext)
        rightsValue.consumer.invoke(rightsNode)
        val rejectedValue = context.field("rejected")
        val rejectedFactory = rejectedValue.factory
        val rejectedNode = CommonHelpers.newObjectNode(rejectedFactory, rejectedFactory)
        val rejectedContext = JsonBuilderContext(rejectedNode, rejectedFactory, rejectedValue.mapper)
        if (rejectedRights != null) caller.serialize(rejectedRights, rejectedContext)
        rejectedValue.consumer.invoke(rejectedNode)
        val c = caller
        c.call("PermissionLegacy", "authorizeServiceInProject", JsonObjectWrapper(raw), true)
    }
    
    /**
     * Sends an empty object as the request body, since the call takes no arguments.
     */
    override suspend fun createGlobalCustomRole(): kotlin.String {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val raw = ObjectNode(factory)
        val c = caller
        // The trailing lambda passes the reply JSON through unchanged, so the string conversion
        // happens below.
        val returned = c.call("PermissionLegacy", "createGlobalCustomRole", JsonObjectWrapper(raw), true) { json, _ -> json }
        
        val reader = { it: JsonElement -> readString(it) }
        return reader.invoke(returned)
    }
    
    /**
     * Reads the reply element as a plain value and returns its text through asText2.
     */
    private fun readString(it: runtime.json.JsonElement): kotlin.String {
        return it.asValue().asText2()
    }
}
