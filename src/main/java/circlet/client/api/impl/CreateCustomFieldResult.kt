/*
 * Builds the JSON request for the createCustomField call of CustomFieldsService and sends it
 * through the proxy's service. The constructor captures the inputs for the new custom field, and
 * invoke gathers them into one ObjectNode through JsonBuilderContext. Each nested value goes to
 * its own serializer along with the service's serialization registry. The finished node is wrapped
 * and passed to service.call, and parse_Ref_CustomField parses the reply. A null optional input is
 * either left out of the request or written as a nested object that nothing fills, depending on
 * the field.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public class CreateCustomFieldResult(
    private val proxy: CustomFieldsServiceProxy,
    private val typeKey: String,
    private val name: String,
    private val description: String?,
    private val constraint: CFConstraint?,
    private val required: Boolean,
    private val isPrivate: Boolean,
    private val accessType: AccessType?,
    private val modification: CFEnumValuesModification?,
    private val parameters: CFCreateParameters?,
    private val type: CFType?,
    private val value: CFInputValue?,
    private val scope: ExtendedTypeScope?
) {
    public suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val jsonNode = ObjectNode(factory)
        var builderContext = JsonBuilderContext(jsonNode, factory, objectMapper)
        builderContext.putString("typeKey", typeKey)
        builderContext.putString("name", name)
        if (description != null) {
            builderContext.putString("description", description!!)
        }
        // The type field is sunk into the request whether or not type is null; when it is null, no
        // serializer writes into its nested node.
        var conversionContext0 = builderContext.field("type")
        var tempNode = ProfileHelpers.newObjectNode(conversionContext0.factory, conversionContext0.factory)
        var subConversionContext0 = JsonBuilderContext(tempNode, conversionContext0.factory, conversionContext0.mapper)
        if (type != null) {
            serializeCFType(type, subConversionContext0, proxy.`service`.serializationRegistry)
        }
        conversionContext0.sink(tempNode)
        // Unlike type, constraint is left out of the request entirely when it is null.
        if (constraint != null) {
            val conversionContext1 = builderContext.field("constraint")
            var tempNode0 = ProfileHelpers.newObjectNode(conversionContext1.factory, conversionContext1.factory)
            var subConversionContext1 = JsonBuilderContext(tempNode0, conversionContext1.factory, conversionContext1.mapper)
            val tmp_1 = (constraint)!!
            serializeCFConstraint(tmp_1, subConversionContext1, proxy.`service`.serializationRegistry)
            conversionContext1.sink(tempNode0)
        }
        // putBoolean takes the value before the key, the reverse of putString. Both flags are
        // always sent, and isPrivate goes out under the key private.
        builderContext.putBoolean(required, "required")
        builderContext.putBoolean(isPrivate, "private")
        if (accessType != null) {
            // Access is serialized straight into the field context without a nested node, and the
            // field is omitted when accessType is null.
            serializeAccessType(accessType, builderContext.field("access"), proxy.`service`.serializationRegistry)
        }
        // Like type and scope, defaultValue is sunk even when value is null, in which case its
        // nested node is not filled.
        var conversionContext2 = builderContext.field("defaultValue")
        var tempNode1 = ProfileHelpers.newObjectNode(conversionContext2.factory, conversionContext2.factory)
        var subConversionContext2 = JsonBuilderContext(tempNode1, conversionContext2.factory, conversionContext2.mapper)
        val valueRef = value
        if (valueRef != null) {
            serializeCFInputValue(valueRef!!, subConversionContext2, proxy.`service`.serializationRegistry)
        }
        conversionContext2.sink(tempNode1)
        // modification is sent under openEnumValuesModification and only when it is non-null.
        if (modification != null) {
            val conversionContext3 = builderContext.field("openEnumValuesModification")
            var tempNode2 = ProfileHelpers.newObjectNode(conversionContext3.factory, conversionContext3.factory)
            var subConversionContext3 = JsonBuilderContext(tempNode2, conversionContext3.factory, conversionContext3.mapper)
            val tmp_2 = (modification)!!
            serializeCFEnumValuesModification(tmp_2, subConversionContext3, proxy.`service`.serializationRegistry)
            conversionContext3.sink(tempNode2)
        }
        if (parameters != null) {
            val conversionContext4 = builderContext.field("cfParameters")
            var tempNode3 = ProfileHelpers.newObjectNode(conversionContext4.factory, conversionContext4.factory)
            var subConversionContext4 = JsonBuilderContext(tempNode3, conversionContext4.factory, conversionContext4.mapper)
            val regServ = proxy.`service`.serializationRegistry
            // className holds the simple name of the runtime subtype and is written before the
            // registry serializes the body against that same runtime class. A class without a
            // simple name makes the !! throw.
            val prClass = parameters::class
            val strKlass = prClass.simpleName
            subConversionContext4.putString("className", strKlass!!)
            val prClass2 = (parameters).let { it::class }
            regServ.serialize(parameters, prClass2, subConversionContext4)
            conversionContext4.sink(tempNode3)
        }
        // The scope node is not sunk here; buildJsonObjectWrapper below receives the sink together
        // with the node.
        val conversionContext5 = builderContext.field("scope")
        var tempNode4 = ProfileHelpers.newObjectNode(conversionContext5.factory, conversionContext5.factory)
        var subConversionContext5 = JsonBuilderContext(tempNode4, conversionContext5.factory, conversionContext5.mapper)
        if (scope != null) {
            serializeExtendedTypeScope(scope!!, subConversionContext5, proxy.`service`.serializationRegistry)
        }
        // Sinks the scope node and wraps the finished request object
        val param1 = JsonRequestWrapper.buildJsonObjectWrapper(conversionContext5.sink, tempNode4, jsonNode)
        // The reply is parsed by parse_Ref_CustomField and returned as Any?, so callers must cast
        // the result themselves.
        val waitResultReply =
            (proxy.`service`.call("CustomFieldsService", "createCustomField", param1, true, null, { attrVal, cntx ->
                parse_Ref_CustomField(attrVal, cntx)
            }))
        return waitResultReply
    }
}
