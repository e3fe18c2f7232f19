/*
 * Implements the Memberships calls on the client side by turning each method's arguments into a
 * JSON object and sending it through the ApiService under the service name "Memberships". Every
 * method builds its own factory, root ObjectNode and JsonBuilderContext, so no request body is
 * shared between calls. Nested objects are built in a separate node and handed to the field's sink
 * once filled, while arrays are attached to the root first and then filled in place. Calls that
 * return a value pass the reply through parseRefTDMembership.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Memberships
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.toJsonDateTime
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper
import runtime.persistence.writeJson

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_OVERRIDE", "UNCHECKED_CAST", "USELESS_CAST", "USELESS_ELVIS", "PackageDirectoryMismatch")
class MembershipsProxy(val service: ApiService) : Memberships {

    override public suspend fun approveMembershipRequests(
        approved: Boolean,
        membershipRequestIds: Array<String>
    ): Unit {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val idsFactory: JsonNodeFactory = context.factory
        val idsNode: ArrayNode = CommonHelpers.newArrayNode(idsFactory, idsFactory)
        // The array is attached before it has elements; because the root keeps a reference to this
        // node, the strings added below still end up in the body, and an empty id array is sent as
        // an empty JSON array.
        context.node.replace("membershipRequestIds", idsNode)
        val idsContext = JsonArrayBuilderContext(idsNode, idsFactory, context.mapper)
        for (id in membershipRequestIds) {
            idsContext.addString(id)
        }
        // putBoolean takes the value first and the key second, the reverse of putString, so
        // swapping the arguments here would not read the same way.
        context.putBoolean(approved, "approved")
        val params: JsonObjectWrapper = JsonObjectWrapper(node)
        // Uses call rather than callNotNull, so no reply is parsed and the method returns Unit.
        service.call("Memberships", "approveMembershipRequests", params, true)
    }

    override public suspend fun createMembership(
        teamId: String,
        roleId: String,
        lead: Boolean,
        manager: ProfileIdentifier?,
        activeSince: KotlinXDateTime?,
        activeTill: KotlinXDateTime?,
        previousMembershipId: String?,
        requiresApproval: Boolean,
        customFieldValues: List<CustomFieldInputValue>?,
        member: ProfileIdentifier
    ): Ref<*> {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)

        // "member" is always written, even though the parameter is non-null; the null check below
        // never skips it.
        val memberValue: JsonValueBuilderContext = context.field("member")
        val memberFactory: JsonNodeFactory = memberValue.factory
        val memberNode: ObjectNode = CommonHelpers.newObjectNode(memberFactory, memberFactory)
        val memberContext = JsonBuilderContext(memberNode, memberFactory, memberValue.mapper)
        if (member != null) {
            serializeProfileIdentifier(member, memberContext, service.serializationRegistry)
        }
        // The filled member object is attached to the request body only here, after it has been
        // serialized, so the "member" field holds the complete object.
        memberValue.sink.invoke(memberNode)

        context.putString("teamId", teamId)
        context.putString("roleId", roleId)
        context.putBoolean(lead, "lead")
        // When manager is null the "manager" key is left out of the body entirely, rather than
        // written as a JSON null.
        if (manager != null) {
            val managerValue: JsonValueBuilderContext = context.field("manager")
            val managerFactory: JsonNodeFactory = managerValue.factory
            val managerNode: ObjectNode = CommonHelpers.newObjectNode(managerFactory, managerFactory)
            val managerContext = JsonBuilderContext(managerNode, managerFactory, managerValue.mapper)
            // Uses the same pattern as member: fill a detached object, then attach it through the
            // field's sink.
            serializeProfileIdentifier(manager, managerContext, service.serializationRegistry)
            managerValue.sink.invoke(managerNode)
        }
        if (activeSince != null) {
            // Date-times go out as strings through toJsonDateTime, not as nested objects.
            context.putValue("activeSince", activeSince.toJsonDateTime())
        }
        // Handled like activeSince; each date is optional on its own, so one can be sent without
        // the other.
        if (activeTill != null) {
            context.putValue("activeTill", activeTill.toJsonDateTime())
        }
        if (previousMembershipId != null) {
            context.putString("previousMembershipId", previousMembershipId)
        }
        context.putBoolean(requiresApproval, "requiresApproval")
        // A null list leaves "customFieldValues" out of the body, while an empty list sends an
        // empty array; the two inputs produce different requests.
        if (customFieldValues != null) {
            val fieldsFactory: JsonNodeFactory = context.factory
            val fieldsNode: ArrayNode = CommonHelpers.newArrayNode(fieldsFactory, fieldsFactory)
            context.node.replace("customFieldValues", fieldsNode)
            val fieldsContext = JsonArrayBuilderContext(fieldsNode, fieldsFactory, context.mapper)
            for (value in customFieldValues) {
                // Each element gets its own value context from newElement. Its node is serialized
                // first and only then handed to the element's sink, in the same order as the
                // nested objects above.
                val itemValue: JsonValueBuilderContext = fieldsContext.newElement()
                val itemFactory: JsonNodeFactory = itemValue.factory
                val itemNode: ObjectNode = CommonHelpers.newObjectNode(itemFactory, itemFactory)
                serializeCustomFieldInputValue(value, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), service.serializationRegistry)
                itemValue.sink.invoke(itemNode)
            }
        }
        val params = JsonObjectWrapper(node)
        // Sends the request body to the "Memberships" service under the "createMembership" method
        // and maps the non-null JSON result to a Ref through parseRefTDMembership.
        return service.callNotNull("Memberships", "createMembership", params, true) { json: JsonElement, callContext: CallContext ->
            parseRefTDMembership(json, callContext)
        }
    }

    override public suspend fun deleteMembership(membershipId: String, isDelete: Boolean): Unit {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("membershipId", membershipId)
        // The Kotlin parameter isDelete is written under the JSON key "delete", not under its own
        // name.
        context.putBoolean(isDelete, "delete")
        val params: JsonObjectWrapper = JsonObjectWrapper(node)
        service.call("Memberships", "deleteMembership", params, true)
    }

    /**
     * The id is passed to putString exactly as given, with no null check before it.
     */
    override public suspend fun deleteMembershipRequest(membershipRequestId: String?): Ref<*>? {
        val factory: JsonNodeFactory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("membershipRequestId", membershipRequestId)
        val params = JsonObjectWrapper(node)
        // The reply is parsed with the same parseRefTDMembership mapper used by createMembership.
        return service.callNotNull("Memberships", "deleteMembershipRequest", params, true) { json: JsonElement, callContext: CallContext ->
            parseRefTDMembership(json, callContext)
        }
    }
}
