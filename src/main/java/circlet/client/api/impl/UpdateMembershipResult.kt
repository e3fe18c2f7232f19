package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Builds the parameters for the Memberships updateMembership call and parses the reply into a
 * membership result.
 */
internal class UpdateMembershipResult(private val proxy: MembershipsProxy, private val membershipId: String?, private val teamId: String?, private val roleId: String?, private val lead: Boolean?, private val requiresApproval: Boolean, private val customFields: List<CustomFieldInputValue>?, private val manager: KOption<ProfileIdentifier>?, private val activeSince: KOption<KotlinXDateTime>?, private val activeTill: KOption<KotlinXDateTime>?) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val __b = ObjectNode(factory)
        val __bc = JsonBuilderContext(__b, factory, objectMapper)
        __bc.putString("membershipId", membershipId)
        // Optional fields are written only when non-null, so the request omits them instead of
        // sending null.
        teamId?.let { __bc.putString("teamId", it) }
        roleId?.let { __bc.putString("roleId", it) }
        lead?.let { ProfileHelpers.putBooleanField(it, __bc, "lead") }

        // A present option value ends the call with an exception
        val managerValue = __bc.field("manager")
        // Each option field gets an empty object node, passed to the field's callback only when
        // the option is null.
        val managerFactory = managerValue.factory
        val managerNode = ProfileHelpers.newObjectNode(managerFactory, managerFactory)
        JsonBuilderContext(managerNode, managerFactory, managerValue.mapper)
        if (manager != null) {
            throw NullPointerException()
        }
        managerValue.sink.invoke(managerNode)

        val activeSinceValue = __bc.field("activeSince")
        val activeSinceFactory = activeSinceValue.factory
        val activeSinceNode = ProfileHelpers.newObjectNode(activeSinceFactory, activeSinceFactory)
        JsonBuilderContext(activeSinceNode, activeSinceFactory, activeSinceValue.mapper)
        // Same rule as manager: a non-null option throws before anything is written for it.
        if (activeSince != null) {
            throw NullPointerException()
        }
        activeSinceValue.sink.invoke(activeSinceNode)

        val activeTillValue = __bc.field("activeTill")
        val activeTillFactory = activeTillValue.factory
        val activeTillNode = ProfileHelpers.newObjectNode(activeTillFactory, activeTillFactory)
        JsonBuilderContext(activeTillNode, activeTillFactory, activeTillValue.mapper)
        if (activeTill != null) {
            throw NullPointerException()
        }
        activeTillValue.sink.invoke(activeTillNode)

        // requiresApproval is a plain Boolean, so it is always written.
        __bc.putBoolean(requiresApproval, "requiresApproval")
        customFields?.let { fields ->
            val arrayFactory = __bc.factory
            val arrayNode = ProfileHelpers.newArrayNode(arrayFactory, arrayFactory)
            // The array is attached to the request before any item is added, so an empty list
            // still sends an empty array.
            __bc.node.set<JsonNode>("customFieldValues", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, __bc.mapper)
            val iterator = fields.iterator()
            // A non-empty list ends the call with an exception
            if (iterator.hasNext()) {
                iterator.next()
                val itemValue = arrayContext.newElement()
                val itemFactory = itemValue.factory
                val itemNode = ProfileHelpers.newObjectNode(itemFactory, itemFactory)
                JsonBuilderContext(itemNode, itemFactory, itemValue.mapper)
                throw NullPointerException()
            }
        }
        val __params = JsonObjectWrapper(__b)
        // callNotNullDefaults requires a reply, which MembershipElementParser converts into the
        // result.
        return proxy.service.callNotNull("Memberships", "updateMembership", __params, true, null, MembershipElementParser())
    }

}
