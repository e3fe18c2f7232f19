/*
 * Builds the JSON parameters for the Memberships updateMembership call, sends them through the
 * proxy's service and returns the reply parsed by MembershipElementParser. membershipId is always
 * written, while the other plain values appear only when non-null. manager, activeSince and
 * activeTill each always get an object node, built in its own builder context and then handed to
 * that field's sink. customFieldValues is added only when a list is given, with one object per
 * item.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toTimestamp
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateMembershipResult(private val proxy: MembershipsProxy, private val membershipId: String?, private val teamId: String?, private val roleId: String?, private val lead: Boolean?, private val requiresApproval: Boolean, private val customFields: List<CustomFieldInputValue>?, private val manager: KOption<ProfileIdentifier>?, private val activeSince: KOption<KotlinXDateTime>?, private val activeTill: KOption<KotlinXDateTime>?) {
    suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val __b = ObjectNode(factory)
        val __bc = JsonBuilderContext(__b, factory, objectMapper)
        __bc.putString("membershipId", membershipId)
        teamId?.let { __bc.putString("teamId", it) }
        roleId?.let { __bc.putString("roleId", it) }
        // lead is written through a helper rather than putBoolean and is skipped when null.
        lead?.let { ProfileHelpers.putBooleanField(it, __bc, "lead") }

        // field returns a handle whose factory, mapper and sink are used to build the nested node
        // and then attach it.
        val managerValue = __bc.field("manager")
        // Each option field gets an object node, empty when the option is null, else holding the
        // option's hasValue and its value when it has one.
        val managerFactory = managerValue.factory
        val managerNode = ProfileHelpers.newObjectNode(managerFactory, managerFactory)
        val managerContext = JsonBuilderContext(managerNode, managerFactory, managerValue.mapper)
        if (manager != null) {
            managerContext.putBoolean("hasValue", manager.hasValue)
            // The value is written only when non-null, so an option with hasValue true but a null
            // value gets just the hasValue entry.
            manager.value?.let { managerContext.putObject("value") { serializeProfileIdentifier(it, this, proxy.service.serializationRegistry) } }
        }
        // The node is handed to the sink only after its contents are written.
        managerValue.sink.invoke(managerNode)

        val activeSinceValue = __bc.field("activeSince")
        val activeSinceFactory = activeSinceValue.factory
        val activeSinceNode = ProfileHelpers.newObjectNode(activeSinceFactory, activeSinceFactory)
        val activeSinceContext = JsonBuilderContext(activeSinceNode, activeSinceFactory, activeSinceValue.mapper)
        // Same rule as manager; a date-time value is written as its timestamp.
        if (activeSince != null) {
            activeSinceContext.putBoolean("hasValue", activeSince.hasValue)
            // For example, an option with hasValue false and no value yields an object holding
            // only hasValue false.
            activeSince.value?.let { activeSinceContext.putValue("value", toTimestamp(it)) }
        }
        activeSinceValue.sink.invoke(activeSinceNode)

        val activeTillValue = __bc.field("activeTill")
        val activeTillFactory = activeTillValue.factory
        val activeTillNode = ProfileHelpers.newObjectNode(activeTillFactory, activeTillFactory)
        val activeTillContext = JsonBuilderContext(activeTillNode, activeTillFactory, activeTillValue.mapper)
        if (activeTill != null) {
            activeTillContext.putBoolean("hasValue", activeTill.hasValue)
            activeTill.value?.let { activeTillContext.putValue("value", toTimestamp(it)) }
        }
        activeTillValue.sink.invoke(activeTillNode)

        // Here the value comes first and the name second, the reverse of the putBoolean calls on
        // the option contexts above.
        __bc.putBoolean(requiresApproval, "requiresApproval")
        // A null list omits customFieldValues entirely; an empty list writes an empty array.
        customFields?.let { fields ->
            val arrayFactory = __bc.factory
            val arrayNode = ProfileHelpers.newArrayNode(arrayFactory, arrayFactory)
            // The array node is attached to the parameters first and is then filled through
            // arrayContext.
            __bc.node.set<JsonNode>("customFieldValues", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, __bc.mapper)
            val iterator = fields.iterator()
            // Each value gets its own object node, appended in list order.
            while (iterator.hasNext()) {
                val item = iterator.next()
                // newElement gives a handle for one array slot, whose sink later receives the
                // finished item node.
                val itemValue = arrayContext.newElement()
                val itemFactory = itemValue.factory
                val itemNode = ProfileHelpers.newObjectNode(itemFactory, itemFactory)
                // Item fields are written with the service's serialization registry, as the
                // manager value is.
                serializeCustomFieldInputValue(item, JsonBuilderContext(itemNode, itemFactory, itemValue.mapper), proxy.service.serializationRegistry)
                itemValue.sink.invoke(itemNode)
            }
        }
        val __params = JsonObjectWrapper(__b)
        // The reply is passed to a new MembershipElementParser, which hands it to
        // parseRefTDMembership.
        return proxy.service.callNotNull("Memberships", "updateMembership", __params, true, null, MembershipElementParser())
    }

}
